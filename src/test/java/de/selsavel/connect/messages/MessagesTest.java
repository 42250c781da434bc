/*
 * Tests message objects: ControlMessage ids and reply ids, and SelsavelRecordingChunk's split into
 * a JSON header map and a binary payload, its error form and its text.
 */
package de.selsavel.connect.messages;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;

import de.selsavel.tools.SerializationTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import org.junit.jupiter.api.Test;

class MessagesTest {

	@Test
	void controlMessagesGetOwnIdsAndKeepReplyId() {
		ControlMessage request = new ControlMessage("rec_stop");
		ControlMessage reply = new ControlMessage("rec_stop", request.getMsgId());
		// Each message gets a non-zero id of its own. A reply carries the request's id as its
		// reply id.
		assertNotEquals(0, request.getMsgId());
		assertNotEquals(request.getMsgId(), reply.getMsgId());
		assertEquals(request.getMsgId(), reply.getReplyId());
		assertFalse(reply.isWithParams());
		// Reading the parameter of a message that has none throws.
		assertThrows(IllegalStateException.class, reply::getJsonParameter);
		// The third argument is the reply id.
		assertEquals("r1", new ControlMessage("rec_start", new JsonPrimitive("r1"), 3).getJsonParameter().getAsString());
	}

	@Test
	void chunkTravelsAsHeaderAndPayload() throws Exception {
		Gson gson = SerializationTools.getMessageGson();
		SelsavelRecordingChunk chunk = new SelsavelRecordingChunk("r1", 2, new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, 2, 10, 0.5)
				.setLastChunk(true);
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		chunk.payloadToStream(payload);

		// The headers travel through the message Gson and the 8-byte payload through a byte
		// stream. Together they restore a chunk equal to the original, with its 2 samples.
		SelsavelRecordingChunk back = gson.fromJson(gson.toJson(chunk.getHeaders()), SelsavelRecordingChunk.class);
		back.payloadFromStream(new DataInputStream(new ByteArrayInputStream(payload.toByteArray())));

		assertEquals(chunk, back);
		assertEquals(2, back.getSampleCount());
		assertFalse(back.isErrorChunk());
	}

	@Test
	void errorChunkHasNoData() throws Exception {
		SelsavelRecordingChunk error = new SelsavelRecordingChunk("r9", 1, "unknown recording");
		assertTrue(error.isErrorChunk());
		// An error chunk reports size 0 and writes an empty payload.
		assertEquals(0, error.getHeaders().get("size"));
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		error.payloadToStream(payload);
		assertEquals(0, payload.size());
		// An empty message does not make a chunk an error chunk.
		assertFalse(new SelsavelRecordingChunk("r9", 1, "").isErrorChunk());
		// A data chunk with zero samples is refused.
		assertThrows(IllegalArgumentException.class, () -> new SelsavelRecordingChunk("r1", 1, new byte[0], 0, 0, 0));
	}

	@Test
	void chunkTextMarksOnlyTheLastChunk() {
		SelsavelRecordingChunk chunk = new SelsavelRecordingChunk("r1", 1, new byte[4], 5, 0, 0);
		// The text ends with the sample count. Marking the chunk last appends "(Last Chunk)".
		assertTrue(chunk.toString().endsWith("samples=5]"), chunk.toString());
		assertTrue(chunk.setLastChunk(true).toString().endsWith("samples=5 (Last Chunk)]"));
	}
}
