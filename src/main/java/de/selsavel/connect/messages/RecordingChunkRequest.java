/*
 * Asks for one chunk of a recording's data. The chunk is given by recording id, channel number,
 * and a start position as both sample index and time. The no-argument constructor leaves the id
 * null and the numbers zero.
 */
package de.selsavel.connect.messages;

public class RecordingChunkRequest {

	private String recId;
	private int startSample;
	private double startTime;
	private int channelNr;

	public RecordingChunkRequest() {

	}

	/**
	 * The argument order is recId, channelNr, startSample, startTime; swapping the two int
	 * arguments still compiles.
	 */
	public RecordingChunkRequest(String recId, int channelNr, int startSample, double startTime) {

		this.recId = recId;
		this.channelNr = channelNr;
		this.startSample = startSample;
		this.startTime = startTime;
	}

	public int getStartSample() {
		return startSample;
	}

	public double getStartTime() {
		return startTime;
	}

	public String getRecId() {
		return recId;
	}

	public int getChannelNr() {
		return channelNr;
	}

	@Override
	public String toString() {
		return "RecordingChunkRequest [recId=" + recId + ", startSample=" + startSample + ", startTime=" + startTime
				+ ", channelNr=" + channelNr + "]";
	}

}
