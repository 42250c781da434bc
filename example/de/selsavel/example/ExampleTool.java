/*
 * The library's example: a measuring tool that records a sine in memory and hands it to the
 * Selsavel server through the WebSocket connector.
 * Run: ExampleTool ws://127.0.0.1:8025 TOOL_ID PASSWORD
 */
package de.selsavel.example;

import de.selsavel.client.ToolClient;
import de.selsavel.client.ToolClientConnector;
import de.selsavel.connect.messages.ControlMessage;
import de.selsavel.connect.messages.RecordingChunkRequest;
import de.selsavel.connect.messages.RecordingMetaData;
import de.selsavel.connect.messages.SelsavelRecordingChunk;
import de.selsavel.connect.messages.SignalMetaData;
import de.selsavel.connect.messages.StartRecordingParams;
import de.selsavel.server.connect.DefaultSendCallback;
import de.selsavel.server.data.mass.RawDataFormat;
import de.selsavel.type.ClientRecording;
import de.selsavel.type.ClientRecording.ClientRecordingAttribute;
import de.selsavel.type.PropertyValue;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CountDownLatch;

import websocketclient.WebSocketToolClient;

/**
 * Keeps recordings in memory, keyed by local id, and answers the server's requests through the
 * ToolClient callbacks. The connector handed to bindClientConnector is used by queueRecordingChunk
 * and close, so it must be bound before either of them runs. main blocks on the closed latch until
 * onConnectionClosed releases it.
 */
public class ExampleTool implements ToolClient {

	/**
	 * Samples per second. startRecording uses it to turn milliseconds into a sample count, and
	 * getRecordingChunk uses it to turn a sample index into a start time in seconds.
	 */
	public static final double SAMPLE_RATE = 1000;
	/** Frequency of the recorded sine in Hz. */
	public static final double SINE_FREQUENCY = 50;
	/**
	 * Upper bound on the samples in one chunk. Longer recordings need several requests with
	 * increasing start samples.
	 */
	public static final int CHUNK_SAMPLES = 512;

	/**
	 * The samples of one recording. The date is taken when the Recording is constructed, which is
	 * when startRecording runs.
	 */
	private static class Recording {
		final float[] samples;
		final Date date = new Date();

		Recording(float[] samples) {
			this.samples = samples;
		}
	}

	private final URI hostUri;
	private final String toolId;
	private final String password;
	/**
	 * The map keeps its keys sorted, so both list methods return ids in ascending order. It can be
	 * read and written from different threads without locking. It refuses null keys.
	 */
	private final Map<String, Recording> recordings = new ConcurrentSkipListMap<>();
	/**
	 * Counted down once by onConnectionClosed. main waits on it.
	 */
	private final CountDownLatch closed = new CountDownLatch(1);
	/**
	 * Null until bindClientConnector is called.
	 */
	private ToolClientConnector connector;
	/**
	 * Wall-clock milliseconds at which the last started recording ends. It is 0 after
	 * stopRecording. It is volatile because one callback writes it and another reads it.
	 */
	private volatile long recordingEnd;

	public ExampleTool(URI hostUri, String toolId, String password) {
		this.hostUri = hostUri;
		this.toolId = toolId;
		this.password = password;
	}

	public static void main(String[] args) throws Exception {
		// Arguments are the host URI, the tool id and the password, in that order. Fewer than
		// three arguments throw ArrayIndexOutOfBoundsException.
		ExampleTool tool = new ExampleTool(URI.create(args[0]), args[1], args[2]);
		new WebSocketToolClient(tool).connectToServer();
		// Keeps the main thread alive until the connection closes.
		tool.closed.await();
	}

	@Override
	public URI getHostURI() {
		return hostUri;
	}

	@Override
	public String getToolId() {
		return toolId;
	}

	@Override
	public String getToolPassword() {
		return password;
	}

	@Override
	public void bindClientConnector(ToolClientConnector connection) {
		this.connector = connection;
	}

	/**
	 * Records params.duration ms of the sine under params.localId; a missing or taken id is refused.
	 */
	@Override
	public boolean startRecording(StartRecordingParams params) {
		// The null check must come first, because containsKey on a ConcurrentSkipListMap throws
		// NullPointerException for a null key.
		if (params.localId == null || recordings.containsKey(params.localId)) {
			return false;
		}
		// Milliseconds times samples per millisecond, truncated. For example, 5000 ms gives 5000
		// samples and 1.5 ms gives 1. A duration of 0 stores an empty recording.
		float[] samples = new float[(int) (params.duration * SAMPLE_RATE / 1000)];
		for (int i = 0; i < samples.length; i++) {
			// At 50 Hz and 1000 samples per second, one period is 20 samples. Sample 5 is sin(π/2)
			// = 1.0, the first peak.
			samples[i] = (float) Math.sin(2 * Math.PI * SINE_FREQUENCY * i / SAMPLE_RATE);
		}
		recordings.put(params.localId, new Recording(samples));
		// All data already exists at this point. recordingEnd only decides whether stopRecording
		// still counts the recording as running.
		recordingEnd = System.currentTimeMillis() + params.duration;
		return true;
	}

	/**
	 * @return whether a recording was running
	 */
	@Override
	public boolean stopRecording() {
		// This is true only when stop comes before the duration has passed. Resetting the end to 0
		// makes a second call return false.
		boolean running = System.currentTimeMillis() < recordingEnd;
		recordingEnd = 0;
		return running;
	}

	@Override
	public String[] listRecordingIds() {
		return recordings.keySet().toArray(new String[0]);
	}

	@Override
	public ClientRecording[] listClientRecordings() {
		// Each recording is listed with a "samples" attribute holding its sample count as an
		// Integer and a "date" attribute holding its creation Date.
		return recordings.entrySet().stream()
				.map(e -> new ClientRecording(e.getKey(), new ClientRecordingAttribute<>("samples", e.getValue().samples.length),
						new ClientRecordingAttribute<>("date", e.getValue().date)))
				.toArray(ClientRecording[]::new);
	}

	@Override
	public RecordingMetaData getRecordingMeta(String recId) {
		Recording rec = recordings.get(recId);
		if (rec == null) {
			return null;
		}
		// One channel: vibration acceleration named "sine", dated at creation, at SAMPLE_RATE. The
		// RAWFORMAT parameter tells the receiver to read the chunk bytes as floats.
		return new RecordingMetaData(recId).addChannel(new SignalMetaData(PropertyValue.VibrationAcceleration, "sine", rec.date, SAMPLE_RATE)
				.addPropertyParameters(SignalMetaData.MetaParameter.RAWFORMAT, RawDataFormat.FormatFloat));
	}

	/**
	 * At most CHUNK_SAMPLES samples from the requested one on, as big-endian floats.
	 */
	@Override
	public SelsavelRecordingChunk getRecordingChunk(RecordingChunkRequest req) {
		Recording rec = recordings.get(req.getRecId());
		if (rec == null) {
			// An unknown id is answered with an error chunk that carries a message instead of
			// data.
			return new SelsavelRecordingChunk(req.getRecId(), req.getChannelNr(), "unknown recording: " + req.getRecId());
		}
		int start = req.getStartSample();
		// For example, a 5000-sample recording with start 4605 gives min(512, 395) = 395. A start
		// at or past the end gives a count below 1, and that is answered with an error chunk.
		int count = Math.min(CHUNK_SAMPLES, rec.samples.length - start);
		if (start < 0 || count < 1) {
			return new SelsavelRecordingChunk(req.getRecId(), req.getChannelNr(), "no samples from " + start);
		}
		// A new ByteBuffer is big-endian, so putFloat writes big-endian floats.
		ByteBuffer data = ByteBuffer.allocate(count * RawDataFormat.FormatFloat.getByteSize());
		for (int i = start; i < start + count; i++) {
			data.putFloat(rec.samples[i]);
		}
		// The start time is in seconds, for example 4605 / 1000 = 4.605. The chunk is marked last
		// when it reaches the final sample, as in 4605 + 395 = 5000.
		return new SelsavelRecordingChunk(req.getRecId(), req.getChannelNr(), data.array(), count, start, start / SAMPLE_RATE)
				.setLastChunk(start + count == rec.samples.length);
	}

	@Override
	public void connectionConfirmed(ControlMessage msg) {
		System.out.println("connection confirmed: " + msg);
	}

	@Override
	public void queueRecordingChunk(RecordingChunkRequest req, long msgId) {
		// The chunk, or an error chunk, is built on the calling thread and then posted through the
		// bound connector.
		connector.postRecordingChunk(getRecordingChunk(req), new DefaultSendCallback());
	}

	@Override
	public void onConnectionClosed() {
		System.out.println("connection closed");
		// Releases main.
		closed.countDown();
	}

	@Override
	public void close() {
		// This only sends a close request. onConnectionClosed follows later, when the connector
		// reports the close.
		connector.disconnect();
	}
}
