/*
 * Sends incoming messages to the handlers registered for them. Text control messages are looked up
 * by command string and binary messages by an integer code. The executing method throws
 * IllegalArgumentException when no handler is registered. Otherwise it starts a new thread for the
 * handler and returns at once. Registering the same key again replaces the earlier handler.
 */
package de.selsavel;

import de.selsavel.connect.messages.ControlMessage;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandProcessor {

	private final Map<String, Consumer<ControlMessage>> mapFunctions = new HashMap<>();
	private final Map<Integer, Consumer<InputStream>> mapBinFunctions = new HashMap<>();
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	public void registerConsumer(String command, Consumer<ControlMessage> action) {
		mapFunctions.put(command, action);
	}

	public void registerBinaryConsumer(int command, Consumer<InputStream> action) {
		mapBinFunctions.put(command, action);
	}

	/**
	 * The unknown-command exception is thrown on the caller's thread; exceptions thrown inside the
	 * handler stay on the handler's own thread.
	 */
	protected void executeFunction(final ControlMessage msg) {

		logger.debug("execute command: " + msg.getCommand());

		if (!mapFunctions.containsKey(msg.getCommand())) {
			throw new IllegalArgumentException("unknown command: " + msg.getCommand());
		}

		final Consumer<ControlMessage> c = mapFunctions.get(msg.getCommand());

		// run the handler asynchronously
		new Thread(new Runnable() {

			@Override
			public void run() {
				c.accept(msg);

			}
		}).start();

	}

	/**
	 * The handler reads the stream after this method has returned, so the caller must not close it
	 * here.
	 */
	protected void executeCommand(int command, final InputStream stream) {

		logger.debug("execute command: " + command);

		if (!mapBinFunctions.containsKey(command)) {
			throw new IllegalArgumentException("unknown command: " + command);
		}

		final Consumer<InputStream> c = mapBinFunctions.get(command);

		// run the handler asynchronously
		new Thread(new Runnable() {

			@Override
			public void run() {
				c.accept(stream);

			}
		}).start();

	}

}
