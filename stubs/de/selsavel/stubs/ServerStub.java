/*
 * Stand-in for the Selsavel server, which commands the tools and is not part of this library. It
 * accepts a tool's WebSocket connection on 127.0.0.1, prints the tool's id and sends it hello;
 * each line typed on standard input goes out as a control message ("COMMAND [JSON parameter]") or
 * as a binary message ("binary N TEXT"); it prints what the tool sends back. The README's example
 * and the tests run against it.
 */
package de.selsavel.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import de.selsavel.connect.messages.ControlMessage;
import de.selsavel.connect.messages.SelsavelRecordingChunk;
import de.selsavel.tools.SerializationTools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class ServerStub extends WebSocketServer {

	private final Gson gson = SerializationTools.getMessageGson();
	private final CountDownLatch started = new CountDownLatch(1);
	private volatile String toolId;

	/** The text messages and the binary frames the tool sent, in order of arrival. */
	public final BlockingQueue<String> texts = new LinkedBlockingQueue<>();
	public final BlockingQueue<SelsavelRecordingChunk> chunks = new LinkedBlockingQueue<>();

	/**
	 * @param port the port on 127.0.0.1, 0 for any free one
	 */
	public ServerStub(int port) {
		super(new InetSocketAddress("127.0.0.1", port));
	}

	public static void main(String[] args) throws Exception {
		ServerStub server = new ServerStub(Integer.parseInt(args[0]));
		server.startAndWait();
		System.out.println("listening on ws://127.0.0.1:" + server.getPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!line.isBlank()) {
					server.command(line.trim());
				}
			} catch (RuntimeException e) {
				System.out.println("not sent: " + e);
			}
		}
		server.stop();
	}

	public void startAndWait() throws InterruptedException {
		start();
		started.await();
	}

	/**
	 * Sends one typed line to the connected tools.
	 * @return the control message sent, or null for a binary message
	 */
	public ControlMessage command(String line) {
		String[] parts = line.split(" ", 2);
		if (parts[0].equals("binary")) {
			String[] binary = parts[1].split(" ", 2);
			byte[] text = (binary.length > 1 ? binary[1] : "").getBytes(StandardCharsets.UTF_8);
			broadcast(ByteBuffer.allocate(1 + text.length).put((byte) Integer.parseInt(binary[0])).put(text).array());
			return null;
		}
		ControlMessage msg = parts.length > 1 ? new ControlMessage(parts[0], JsonParser.parseString(parts[1]))
				: new ControlMessage(parts[0]);
		broadcast(gson.toJson(msg));
		return msg;
	}

	public String getToolId() {
		return toolId;
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		String auth = handshake.getFieldValue("Authorization");
		String credentials = auth.startsWith("Basic ")
				? new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8) : "";
		toolId = credentials.split(":", 2)[0];
		System.out.println("tool connected: " + toolId);
		conn.send(gson.toJson(new ControlMessage("hello")));
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
		System.out.println("text: " + message);
		texts.add(message);
	}

	/**
	 * A frame is a type byte, a 4-byte big-endian header length, the JSON header and the payload.
	 */
	@Override
	public void onMessage(WebSocket conn, ByteBuffer message) {
		byte[] frame = new byte[message.remaining()];
		message.get(frame);
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
			byte type = in.readByte();
			byte[] header = new byte[in.readInt()];
			in.readFully(header);
			String headerJson = new String(header, StandardCharsets.UTF_8);
			SelsavelRecordingChunk chunk = gson.fromJson(headerJson, SelsavelRecordingChunk.class);
			chunk.payloadFromStream(in);
			System.out.println("binary: type " + type + ", header " + headerJson + ", payload "
					+ (chunk.getData() != null ? chunk.getData().length : 0) + " bytes");
			chunks.add(chunk);
		} catch (IOException e) {
			System.out.println("bad binary frame of " + frame.length + " bytes: " + e);
		}
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		System.out.println("tool disconnected: " + code + " " + reason);
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		System.out.println("error: " + ex);
	}

	@Override
	public void onStart() {
		started.countDown();
	}
}
