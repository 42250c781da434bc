/*
 * Tests CommandProcessor dispatch. Text ControlMessages go to the consumer registered under their
 * command, binary commands go to the consumer registered under their number, and unknown ones
 * raise IllegalArgumentException. Results are awaited through futures with a 5-second timeout, so
 * the tests hold whether a consumer runs on the caller's thread or on another.
 */
package de.selsavel;

import static org.junit.jupiter.api.Assertions.*;

import de.selsavel.connect.messages.ControlMessage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class CommandProcessorTest {

	private final CommandProcessor processor = new CommandProcessor();

	@Test
	void dispatchesToLatestHandler() throws Exception {
		CompletableFuture<ControlMessage> first = new CompletableFuture<>();
		CompletableFuture<ControlMessage> latest = new CompletableFuture<>();
		processor.registerConsumer("hello", first::complete);
		// A second registration under the same command replaces the first.
		processor.registerConsumer("hello", latest::complete);
		ControlMessage msg = new ControlMessage("hello");

		processor.executeFunction(msg);

		assertSame(msg, latest.get(5, TimeUnit.SECONDS));
		// Only the latest handler is called, so the first future stays incomplete.
		assertFalse(first.isDone());
	}

	@Test
	void dispatchesBinaryCommand() throws Exception {
		CompletableFuture<InputStream> received = new CompletableFuture<>();
		processor.registerBinaryConsumer(7, received::complete);
		InputStream stream = new ByteArrayInputStream(new byte[] { 1 });

		processor.executeCommand(7, stream);

		// The consumer receives the very stream object that was passed in.
		assertSame(stream, received.get(5, TimeUnit.SECONDS));
	}

	@Test
	void unknownCommandThrows() {
		assertThrows(IllegalArgumentException.class, () -> processor.executeFunction(new ControlMessage("nope")));
		assertThrows(IllegalArgumentException.class, () -> processor.executeCommand(3, InputStream.nullInputStream()));
	}
}
