/*
 * Text command message with an optional JSON parameter, a random nonzero id of its own, and an
 * optional id of the message it answers. Every constructor calls the command-only constructor,
 * which draws the id. replyId stays 0 when none is given. Callers check isWithParams() first,
 * because getJsonParameter() throws when no parameter is set.
 */
package de.selsavel.connect.messages;

import com.google.gson.JsonElement;

import java.util.Random;

public class ControlMessage {

	/**
	 * One generator shared by all messages and seeded from the nanosecond clock; ids are random
	 * rather than sequential.
	 */
	private static final Random rand = new Random(System.nanoTime());

	public static long generateMessageId() {
		return rand.nextLong();
	}


	@Deprecated(since = "Feb 2022")
	public static final String REC_STOP = "rec_stop";
	@Deprecated(since = "Feb 2022")
	public static final String REC_START = "rec_start";
	@Deprecated(since = "Feb 2022")
	public static final String LIST_RECORDINGS = "list_recordings";
	@Deprecated(since = "Feb 2022")
	public static final String LIST_RECORDINGS_META = "list_recordings_meta";
	@Deprecated(since = "Feb 2022")
	public static final String RECORDING_META = "recording_meta";
	@Deprecated(since = "Feb 2022")
	public static final String RECORDING_CHUNK = "recording_chunk";
	@Deprecated(since = "Feb 2022")
	public static final String REC_START_FAIL = "rec_start_failed";
	@Deprecated(since = "Feb 2022")
	public static final String REC_STOP_FAIL = "rec_stop_failed";

	@Deprecated(since = "Feb 2022")
	public static final String HELLO = "hello";

	@Deprecated(since = "Feb 2022")
	public static final String ABORT_PROCESS = "abort_process";

	private String command;
	private JsonElement jsonParameter;

	private final long msgId;
	private long replyId = 0;

	public ControlMessage(String command) {
		this.command = command;

		// 0 is never used as a message id
		long id = 0;
		// Redrawing keeps 0 free as the replyId default, so a replyId of 0 never matches a real
		// message id.
		while (id == 0) {
			id = generateMessageId();
		}
		msgId = id;
	}

	/**
	 * this(command) draws the message's own id first, then the reply id is stored next to it.
	 */
	public ControlMessage(String command, long replyId) {
		this(command);
		this.replyId = replyId;
	}

	public ControlMessage(String command, JsonElement jsonParam) {
		this(command);

		this.jsonParameter = jsonParam;
	}

	public ControlMessage(String command, JsonElement jsonParam, long replyId) {
		this(command);
		this.jsonParameter = jsonParam;
		this.replyId = replyId;
	}

	public String getCommand() {
		return command;
	}

	/**
	 * Throws IllegalStateException instead of returning null when there is no parameter, including
	 * when a constructor was given null.
	 */
	public JsonElement getJsonParameter() {

		if (jsonParameter == null) {
			throw new IllegalStateException("There is no parameter. check first!");
		}

		return jsonParameter;
	}

	public boolean isWithParams() {
		return jsonParameter != null;
	}

	public long getMsgId() {
		return msgId;
	}

	public long getReplyId() {
		return replyId;
	}

	@Override
	public String toString() {
		return "ControlMessage [command=" + command + ", jsonParameter=" + jsonParameter + ", msgId=" + msgId
				+ ", replyId=" + replyId + "]";
	}

}
