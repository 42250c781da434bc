/*
 * Drives ExampleTool through WebSocketToolClient against a ServerStub on a free port, started
 * before each test and stopped after it. The stub sends command lines, and the tool's JSON replies
 * and binary chunks are read from the stub's queues with 5-second timeouts. The tool is subclassed
 * so that the hello confirmation and the close event complete futures the tests wait on. Further
 * tests check what an unconnected connector refuses and that a refused connection raises
 * ConnectionFailedException.
 */
package websocketclient;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;

import de.selsavel.connect.messages.ControlMessage;
import de.selsavel.connect.messages.RecordingMetaData;
import de.selsavel.connect.messages.SelsavelRecordingChunk;
import de.selsavel.connect.messages.SignalMetaData;
import de.selsavel.example.ExampleTool;
import de.selsavel.exception.ToolNotConnectedException;
import de.selsavel.server.communication.ConnectionFailedException;
import de.selsavel.server.connect.DefaultSendCallback;
import de.selsavel.server.data.mass.RawDataFormat;
import de.selsavel.stubs.ServerStub;
import de.selsavel.tools.SerializationTools;
import de.selsavel.type.ClientRecording;
import de.selsavel.type.PropertyValue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WebSocketToolClientTest {

	private final Gson gson = SerializationTools.getMessageGson();
	private final CompletableFuture<ControlMessage> hello = new CompletableFuture<>();
	private final CompletableFuture<Void> closed = new CompletableFuture<>();
	private ServerStub server;

	@BeforeEach
	void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which getPort reports.
		server = new ServerStub(0);
		server.startAndWait();
	}

	@AfterEach
	void stopServer() throws Exception {
		server.stop();
	}

	private ExampleTool tool() {
		// Overriding onConnectionClosed means ExampleTool's own latch is never counted down here.
		return new ExampleTool(URI.create("ws://127.0.0.1:" + server.getPort()), "tool-7", "secret") {
			@Override
			public void connectionConfirmed(ControlMessage msg) {
				hello.complete(msg);
			}

			@Override
			public void onConnectionClosed() {
				closed.complete(null);
			}
		};
	}

	/** Sends a line from the server and returns the tool's answer. */
	private ControlMessage answer(String line) throws Exception {
		ControlMessage request = server.command(line);
		ControlMessage reply = gson.fromJson(server.texts.poll(5, SECONDS), ControlMessage.class);
		// A reply id of 0 means the reply is not tied to a request, so only non-zero ids are
		// matched.
		if (reply.getReplyId() != 0) {
			assertEquals(request.getMsgId(), reply.getReplyId());
		}
		return reply;
	}

	@Test
	void toolAnswersTheServer() throws Exception {
		WebSocketToolClient connector = new WebSocketToolClient(tool());
		assertTrue(connector.connectToServer());
		assertEquals("hello", hello.get(5, SECONDS).getCommand());
		assertEquals("tool-7", server.getToolId());

		// 5000 ms at 1000 samples per second gives 5000 samples.
		ControlMessage started = answer("rec_start {\"localId\":\"r1\",\"duration\":5000}");
		assertEquals("rec_start", started.getCommand());
		assertEquals("r1", started.getJsonParameter().getAsString());
		assertNotEquals(0, started.getReplyId());
		// Starting again under the same id is refused.
		assertEquals("rec_start_failed", answer("rec_start {\"localId\":\"r1\",\"duration\":5000}").getCommand());
		// The first stop comes within the 5 seconds. The second finds the end reset to 0 and
		// fails.
		assertEquals("rec_stop", answer("rec_stop").getCommand());
		assertEquals("rec_stop_failed", answer("rec_stop").getCommand());

		ControlMessage ids = answer("list_recordings");
		assertEquals("[\"r1\"]", ids.getJsonParameter().toString());
		ClientRecording[] recs = gson.fromJson(answer("list_recordings_meta").getJsonParameter(), ClientRecording[].class);
		// The samples attribute holds the sample count, 5000.
		assertEquals(5000, recs[0].getAttributes().get(0).getValue());
		assertTrue(recs[0].getAttributes().get(1).getValue() instanceof Date);

		RecordingMetaData meta = gson.fromJson(answer("recording_meta \"r1\"").getJsonParameter(), RecordingMetaData.class);
		SignalMetaData channel = meta.getChannels().get(0);
		assertEquals(PropertyValue.VibrationAcceleration, channel.getSensorPropertyValue());
		assertEquals(ExampleTool.SAMPLE_RATE, channel.getSampleRate());
		assertEquals(RawDataFormat.FormatFloat,
				channel.getPropertyParameter(SignalMetaData.MetaParameter.RAWFORMAT, RawDataFormat.class).get());

		// 50 Hz at 1000 Hz: sample 4605 is at the sine's peak; 395 samples remain
		server.command("recording_chunk {\"recId\":\"r1\",\"startSample\":4605,\"channelNr\":1}");
		SelsavelRecordingChunk chunk = server.chunks.poll(5, SECONDS);
		// 5000 − 4605 = 395 samples, fewer than 512, so this is also the last chunk.
		assertEquals(395, chunk.getSampleCount());
		assertTrue(chunk.isLastChunk());
		// 4605 / 1000 = 4.605 seconds.
		assertEquals(4.605, chunk.getStartTime(), 1e-9);
		// Each sample takes 4 bytes as a float.
		assertEquals(395 * 4, chunk.getData().length);
		assertEquals(1.0f, ByteBuffer.wrap(chunk.getData()).getFloat(), 1e-4);

		server.command("recording_chunk {\"recId\":\"r9\",\"startSample\":0,\"channelNr\":1}");
		// An unknown recording id is answered with an error chunk.
		assertTrue(server.chunks.poll(5, SECONDS).isErrorChunk());

		server.command("nonsense");
		assertEquals("list_recordings", answer("list_recordings").getCommand(), "an unknown command leaves the connection open");

		CompletableFuture<String> binary = new CompletableFuture<>();
		// Command 200 lies above 127, so this checks that the command byte is read unsigned.
		connector.registerBinaryConsumer(200, stream -> {
			try {
				binary.complete(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		server.command("binary 200 ping");
		assertEquals("ping", binary.get(5, SECONDS));

		connector.postPreview(new SelsavelRecordingChunk(RecordingMetaData.PREVIEW_ID, 1, new byte[4], 1, 0, 0), new DefaultSendCallback());
		// Preview chunks reach the server with the preview id as their key.
		assertEquals(RecordingMetaData.PREVIEW_ID, server.chunks.poll(5, SECONDS).getLocalRecKey());

		connector.disconnect();
		// The close request is answered, and onClose completes the future.
		closed.get(5, SECONDS);
	}

	@Test
	void sendsOnlyPreviewChunksAndOnlyWhenConnected() {
		WebSocketToolClient connector = new WebSocketToolClient(tool());
		SelsavelRecordingChunk chunk = new SelsavelRecordingChunk("r1", 1, new byte[4], 1, 0, 0);
		// A chunk whose id is not the preview id is refused with IllegalArgumentException, even
		// while unconnected.
		assertThrows(IllegalArgumentException.class, () -> connector.postPreview(chunk, new DefaultSendCallback()));
		// Without a connection, the send throws before anything is queued.
		assertThrows(ToolNotConnectedException.class, () -> connector.postRecordingChunk(chunk, new DefaultSendCallback()));
	}

	@Test
	void connectToClosedPortFails() throws Exception {
		ExampleTool tool = tool();
		// Stopping the server first leaves the port closed, so the connect attempt fails.
		server.stop();
		assertThrows(ConnectionFailedException.class, () -> new WebSocketToolClient(tool).connectToServer());
	}
}
