/*
 * Carries a ToolClient's traffic over a java.net.http WebSocket. connectToServer opens the socket
 * with Basic credentials and registers this object as its listener. Outgoing text and binary
 * messages are chained onto one future, so they leave one after another. Incoming frames are
 * collected until their last part and then handed to the inherited processTextMessage or
 * executeCommand. Both close and error events end in the client's onConnectionClosed. Sending
 * before a successful connectToServer, or after output is closed, throws
 * ToolNotConnectedException.
 */
package websocketclient;

import de.selsavel.client.ToolClient;
import de.selsavel.connect.messages.BinaryMessage;
import de.selsavel.connect.messages.SelsavelRecordingChunk;
import de.selsavel.exception.ToolNotConnectedException;
import de.selsavel.server.communication.ConnectionFailedException;
import de.selsavel.server.connect.DefaultSendCallback;
import de.selsavel.server.connect.SendCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

/**
 * Connects a tool client to the Selsavel server over a WebSocket.
 */
public class WebSocketToolClient extends AbstractToolClient implements WebSocket.Listener {

    /**
     * Null until connectToServer succeeds. It is volatile because it is written by the connecting
     * thread and read by senders and by isClosed.
     */
    private volatile WebSocket webSocket;

    /**
     * The last send; a new send starts when it is done, since a WebSocket takes one send at a time.
     */
    private CompletableFuture<?> lastSend = CompletableFuture.completedFuture(null);

    /**
     * Collects fragments of the current text message. Listener calls arrive one after another, so
     * neither buffer needs locking.
     */
    private final StringBuilder textParts = new StringBuilder();
    private final ByteArrayOutputStream binaryParts = new ByteArrayOutputStream();

    public WebSocketToolClient(ToolClient client) {
        super(client);
    }

    /**
     * Open the connection to the client's host, signed in with the tool's id and password.
     */
    @Override
    public boolean connectToServer() throws ConnectionFailedException {
        // This is sent as id:password, UTF-8 encoded and Base64 encoded, in a Basic Authorization
        // header.
        String credentials = client.getToolId() + ":" + client.getToolPassword();
        try {
            // get() blocks until the handshake completes or fails. The connect timeout comes from
            // connectTimeoutSeconds, defaulting to 10 seconds.
            webSocket = HttpClient.newHttpClient().newWebSocketBuilder()
                    .connectTimeout(Duration.ofSeconds(config.getInt("connectTimeoutSeconds", 10)))
                    .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)))
                    .buildAsync(client.getHostURI(), this).get();
        } catch (Exception e) {
            // Any failure, such as a refused port, a timeout, a failed handshake or an
            // interruption, is wrapped. The webSocket field keeps its previous value.
            throw new ConnectionFailedException(e);
        }
        return true;
    }

    @Override
    public void disconnect() {
        // The close goes through the send queue, so it leaves after all messages queued before it.
        send(ws -> ws.sendClose(WebSocket.NORMAL_CLOSURE, ""), new DefaultSendCallback());
    }

    @Override
    protected boolean isClosed() {
        // The connection counts as closed if it was never opened or if either direction has
        // closed.
        return webSocket == null || webSocket.isOutputClosed() || webSocket.isInputClosed();
    }

    @Override
    public void postRecordingChunk(SelsavelRecordingChunk chunk, SendCallback callback) {
        // The chunk is passed to the inherited binary encoder under the RECORDING_CHUNK command.
        sendAsBinary(BinaryMessage.RECORDING_CHUNK, chunk, callback);
    }

    @Override
    protected void sendAsTextPrivate(Object o, SendCallback callback) {
        // The object is serialized on the caller's thread, before the send is queued.
        String text = gson.toJson(o);
        send(ws -> ws.sendText(text, true), callback);
    }

    @Override
    protected void sendAsBinary(ByteBuffer buffer, SendCallback callback) {
        // The whole buffer is sent as one final frame.
        send(ws -> ws.sendBinary(buffer, true), callback);
    }

    /**
     * Queue a send behind the previous one.
     */
    private synchronized void send(Function<WebSocket, CompletableFuture<WebSocket>> op, SendCallback callback) {
        // The field is read once, so the check and the queued operation use the same socket even
        // if the field changes.
        WebSocket ws = webSocket;
        if (ws == null || ws.isOutputClosed()) {
            // This throws synchronously, and the callback is not called.
            throw new ToolNotConnectedException();
        }
        // handle turns a failed previous send into a normal completion, so one failure does not
        // block every later send. thenCompose starts the operation only once the previous send is
        // done, because a java.net.http WebSocket allows one outstanding send at a time. The
        // synchronized modifier keeps reading and replacing lastSend atomic.
        lastSend = lastSend.handle((r, x) -> null).thenCompose(v -> op.apply(ws)).whenComplete((r, x) -> {
            if (x == null) {
                callback.writeSuccess();
            } else {
                logger.error("send failed", x);
                callback.writeFailed(x);
            }
        });
    }

    @Override
    public CompletionStage<?> onText(WebSocket ws, CharSequence data, boolean last) {
        textParts.append(data);
        if (last) {
            String msg = textParts.toString();
            // Cleared before processing, so the next message starts empty even if processing
            // throws.
            textParts.setLength(0);
            try {
                processTextMessage(msg);
            } catch (RuntimeException e) {
                // A failing message is only logged. The connection stays open.
                logger.error("could not execute text message:\n\t{}", msg, e);
            }
        }
        // Asks for the next frame. Without this request the listener would receive nothing more.
        ws.request(1);
        return null;
    }

    @Override
    public CompletionStage<?> onBinary(WebSocket ws, ByteBuffer data, boolean last) {
        // The bytes are copied out because the buffer is not kept after this call returns.
        byte[] part = new byte[data.remaining()];
        data.get(part);
        binaryParts.writeBytes(part);
        if (last) {
            byte[] msg = binaryParts.toByteArray();
            // The first byte is read unsigned: byte 200 arrives as -56 and becomes command 200. An
            // empty message throws ArrayIndexOutOfBoundsException, which is caught and logged
            // below.
            binaryParts.reset();
            try {
                // the first byte is the command, the rest its stream
                executeCommand(msg[0] & 0xFF, new ByteArrayInputStream(msg, 1, msg.length - 1));
            } catch (RuntimeException e) {
                logger.error("could not execute binary message of {} bytes", msg.length, e);
            }
        }
        ws.request(1);
        return null;
    }

    @Override
    public CompletionStage<?> onClose(WebSocket ws, int statusCode, String reason) {
        logger.info("connection closed: {} {}", statusCode, reason);
        // With ExampleTool, this releases the latch that main waits on.
        client.onConnectionClosed();
        return null;
    }

    @Override
    public void onError(WebSocket ws, Throwable error) {
        logger.error("connection failed", error);
        // Errors are reported to the client as a closed connection too.
        client.onConnectionClosed();
    }
}
