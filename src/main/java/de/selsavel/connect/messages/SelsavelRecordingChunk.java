/*
 * Carries one block of raw bytes for one channel of a recording, or an error message in place of
 * data. It also holds the block's start position and a last-chunk flag. For sending, getHeaders()
 * gives the fields as an ordered map and payloadToStream() writes the bytes. For receiving,
 * payloadFromStream() reads size bytes into data. Error chunks come from the three-argument
 * constructor, which also marks them as last.
 */
package de.selsavel.connect.messages;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import websocketclient.SelsavelBinaryObject;

public class SelsavelRecordingChunk implements SelsavelBinaryObject {

	private int channelNr;

	private String localRecKey;
	private String errorMessage;
	private int startSample;
	private double startTime;

	private boolean lastChunk = false;

	private int sampleCount;

	/**
	 * Raw chunk data
	 */
	private byte[] data;

	/**
	 * Byte count that payloadFromStream() expects to read; this differs from the "size" header,
	 * which is taken from the length of data.
	 */
	private int size; // wird nur von streams benutzt

	public SelsavelRecordingChunk(String localKey, int channelNr, byte[] data, int sampleCount, int startSample,
								 double startTime) {
		// A data chunk must hold at least one sample; a count of 0 or less throws
		// IllegalArgumentException.
		if (sampleCount < 1)
			throw new IllegalArgumentException();

		this.data = data;
		this.channelNr = channelNr;
		this.startSample = startSample;
		this.startTime = startTime;
		this.localRecKey = localKey;
		this.sampleCount = sampleCount;
	}

	/**
	 * No data is attached. isErrorChunk() is true only if the message is non-empty; a null or
	 * empty message gives a last chunk that is not an error chunk.
	 */
	public SelsavelRecordingChunk(String localKey, int channelNr, String error) {
		this.channelNr = channelNr;
		this.localRecKey = localKey;
		this.errorMessage = error;
		this.lastChunk = true;
		this.sampleCount = 0;
	}

	public SelsavelRecordingChunk() {

	}

	public byte[] getData() {
		return data;
	}

	public int getChannelNr() {
		return channelNr;
	}

	public String getLocalRecKey() {
		return localRecKey;
	}

	public int getStartSample() {
		return startSample;
	}

	public double getStartTime() {
		return startTime;
	}

	public SelsavelRecordingChunk setLastChunk(boolean lastChunk) {
		this.lastChunk = lastChunk;
		return this;
	}

	public boolean isLastChunk() {
		return lastChunk;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean isErrorChunk() {

		// All four conditions must hold. A last chunk with no data and the message "" is not an
		// error chunk.
		return data == null && lastChunk && errorMessage != null && !errorMessage.isEmpty();
	}

	/**
	 * hashCode and equals use the same fields, so they stay consistent. sampleCount and size are
	 * left out of both, so chunks that differ only in those compare equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + channelNr;
		result = prime * result + Arrays.hashCode(data);
		result = prime * result + ((errorMessage == null) ? 0 : errorMessage.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = prime * result + (lastChunk ? 1231 : 1237);
		result = prime * result + ((localRecKey == null) ? 0 : localRecKey.hashCode());
		result = prime * result + startSample;
		long temp;
		temp = Double.doubleToLongBits(startTime);
		// Folds the 64-bit pattern of the double into an int, the same way Double.hashCode does.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SelsavelRecordingChunk other = (SelsavelRecordingChunk) obj;
		if (channelNr != other.channelNr)
			return false;
		if (!Arrays.equals(data, other.data))
			return false;
		if (errorMessage == null) {
			if (other.errorMessage != null)
				return false;
		} else if (!errorMessage.equals(other.errorMessage))
			return false;
		if (lastChunk != other.lastChunk)
			return false;
		if (localRecKey == null) {
			if (other.localRecKey != null)
				return false;
		} else if (!localRecKey.equals(other.localRecKey))
			return false;
		if (startSample != other.startSample)
			return false;
		// Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0, which matches the
		// hash.
		if (Double.doubleToLongBits(startTime) != Double.doubleToLongBits(other.startTime))
			return false;
		return true;
		
	}

	@Override
	public Map<String, Object> getHeaders() {

		// LinkedHashMap keeps insertion order, so the headers come out in the order listed. "size"
		// is the length of data, or 0 when data is null, as in an error chunk.
		Map<String, Object> header = new LinkedHashMap<>();
		header.put("channelNr", channelNr);
		header.put("localRecKey", localRecKey);
		header.put("errorMessage", errorMessage);
		header.put("startSample", startSample);
		header.put("startTime", startTime);
		header.put("lastChunk", lastChunk);
		header.put("size", data != null ? data.length : 0);
		header.put("sampleCount", sampleCount);

		return header;
	}

	@Override
	public void payloadToStream(ByteArrayOutputStream baos) throws IOException {
		// Error chunks have no data and add no payload bytes.
		if (data != null)
			baos.write(data);

	}

	@Override
	public void payloadFromStream(DataInputStream stream) throws IOException {

		// When size is below 1, nothing is read and data stays as it was.
		if (size < 1)
			return;

		data = new byte[size];

		// readFully blocks until size bytes have arrived and throws EOFException if the stream
		// ends first.
		stream.readFully(data);
	}

	public int getSampleCount() {
		return sampleCount;
	}

	public int getSize() {
		return size;
	}

	@Override
	public String toString() {
		String last_str = lastChunk ? " (Last Chunk)" : "";
		return "RecordingChunk [recId=" + localRecKey + ", startSample=" + startSample + ", startTime=" + startTime
				+ ", channelNr=" + channelNr + ", samples=" + sampleCount + last_str + "]";
	}
}
