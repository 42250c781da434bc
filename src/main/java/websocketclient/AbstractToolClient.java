package websocketclient;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import config.AppConfig;

import de.selsavel.CommandProcessor;
import de.selsavel.client.ToolClient;
import de.selsavel.client.ToolClientConnector;
import de.selsavel.connect.messages.BinaryMessage;
import de.selsavel.connect.messages.SelsavelRecordingChunk;
import de.selsavel.connect.messages.ControlMessage;
import de.selsavel.connect.messages.RecordingChunkRequest;
import de.selsavel.connect.messages.RecordingMetaData;
import de.selsavel.connect.messages.StartRecordingParams;
import de.selsavel.server.connect.DefaultSendCallback;
import de.selsavel.server.connect.SendCallback;
import de.selsavel.tools.SerializationTools;
import de.selsavel.type.ClientRecording;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Abstract implementation of ToolClientConnector. CommandProcessor as super
 * class. The actual message transport is provided by subclasses.
 */
public abstract class AbstractToolClient extends CommandProcessor implements ToolClientConnector {

    protected final ToolClient client;
    protected final Gson gson = SerializationTools.getMessageGson();
    protected final AppConfig config = new AppConfig("toolclient");

    
    /**
     * Binds this connector to the client and registers the handlers for the
     * incoming control messages.
     * @param client the tool client served by this connector
     */
    public AbstractToolClient(ToolClient client) {
        this.client = client;
        
        // The connector is bound to the client before the handlers are registered, so the client
        // can use it while this constructor is still running.
        client.bindClientConnector(this);
        
        // Each name registered here is matched against the type of an incoming control message;
        // registering a name twice is handled by the command processor.
        registerConsumer("hello", (ctrl) -> {client.connectionConfirmed(ctrl);});

        registerConsumer("rec_start", (ctrl) -> {startRecording(ctrl);});

        registerConsumer("rec_stop", (ctrl) -> {stopRecording(ctrl);});

        registerConsumer("list_recordings", (ctrl) -> {
            String[] ids = client.listRecordingIds();
            postAvailableRecordings(ids);
        });

        registerConsumer("list_recordings_meta", (ctrl) -> {
            ClientRecording[] recs = client.listClientRecordings();
            postAvailableRecordings(recs);
        });

        registerConsumer("recording_meta", (ctrl) -> {
            // The parameter must be a JSON string holding the recording id; any other JSON shape
            // fails inside this handler.
            RecordingMetaData recMeta = client.getRecordingMeta(ctrl.getJsonParameter().getAsString());
            postRecordingMeta(recMeta, ctrl.getMsgId());
        });

        registerConsumer("recording_chunk", (ctrl) -> {
            // The reply id is handed on with the request so the chunk sent later can be matched to
            // this message.
            RecordingChunkRequest chunkReq = gson.fromJson(ctrl.getJsonParameter(), RecordingChunkRequest.class);
            client.queueRecordingChunk(chunkReq, ctrl.getMsgId());
        });
    }
    
    
    /**
     * Start a recording as requested by the server and report the result.
     * @param ctrl 
     */
    private void startRecording(ControlMessage ctrl) {
        StartRecordingParams p = gson.fromJson(ctrl.getJsonParameter(), StartRecordingParams.class);
        if (client.startRecording(p)) {
            // The local id is sent back in both outcomes, so the server can tell which recording
            // the reply refers to.
            notifyRecordingStarted(p.localId, true, ctrl.getMsgId());
        } else {
            notifyRecordingStarted(p.localId, false, ctrl.getMsgId());
        }
    }


    /**
     * Stop recording.
     * @param ctrl 
     */
    public final void stopRecording(ControlMessage ctrl) {
        // the stop is answered with the tool's own result
        notifyRecordingStopped(client.stopRecording(), ctrl.getMsgId());
    }

    
    /**
     * Tell the server that a recording was started
     * @param localId
     * @param ok
     * @param replyId 
     */
    @Override
    public final void notifyRecordingStarted(String localId, boolean ok, long replyId) {
        if (ok) {
            // Replies carry the id of the request so the server can pair them; the outgoing list
            // messages below carry none.
            sendAsTextPrivate(new ControlMessage("rec_start", gson.toJsonTree(localId), replyId), new DefaultSendCallback());
        } else {
            sendAsTextPrivate(new ControlMessage("rec_start_failed", gson.toJsonTree(localId), replyId), new DefaultSendCallback());
        }
    }

    
    /**
     * Tell the server that a recording was stopped
     * @param ok
     * @param replyId 
     */
    @Override
    public final void notifyRecordingStopped(boolean ok, long replyId) {
        if (ok) {
            sendAsTextPrivate(new ControlMessage("rec_stop", replyId), new DefaultSendCallback());
        } else {
            sendAsTextPrivate(new ControlMessage("rec_stop_failed", replyId), new DefaultSendCallback());
        }
    }
    
    
    /**
     * Post the ids of all available existing recordings on the machine to the server.
     * @param ids
     */
    private final void postAvailableRecordings(String[] ids) {
        // The same message name serves as the request and the reply, so the server sees the ids
        // under the name it asked for.
        sendAsTextPrivate(new ControlMessage("list_recordings", gson.toJsonTree(ids)), new DefaultSendCallback());
    }

    
    /**
     * Post all available existing recordings on the machine, with their meta
     * data, to the server.
     * @param recs 
     */
    public final void postAvailableRecordings(ClientRecording[] recs) {
        sendAsTextPrivate(new ControlMessage("list_recordings_meta", gson.toJsonTree(recs)), new DefaultSendCallback());
    }

    
    /**
     * Check if the connection is closed or not.
     * @return 
     */
    protected abstract boolean isClosed();


    /**
     * Send a preview chunk to the server
     * @param prev
     * @param callback 
     */
    @Override
    public final void postPreview(SelsavelRecordingChunk prev, SendCallback callback) {
        // Only chunks carrying the preview key may go out under the preview type id; anything else
        // is rejected before encoding.
        if (!RecordingMetaData.PREVIEW_ID.equals(prev.getLocalRecKey())) {
            throw new IllegalArgumentException();
        }
        // previews go out under the recording chunk type id
        sendAsBinary(BinaryMessage.RECORDING_CHUNK, prev, callback);
    }


    /**
     * Send an encoded binary message to the server.
     * @param buffer
     * @param callback 
     */
    protected abstract void sendAsBinary(ByteBuffer buffer, SendCallback callback);


    /**
     * Parse an incoming text message as control message and execute it.
     * @param msg 
     */
    protected void processTextMessage(String msg) {
        try {
            // Only JSON syntax errors are caught and logged; an unknown command throws to the caller,
            // and the handlers run on threads of their own.
            ControlMessage ctrl = gson.fromJson(msg, ControlMessage.class);
            executeFunction(ctrl);
        } catch (JsonSyntaxException ex) {
            logger.error("could not process text message:\n\t{}", msg, ex);
        }
    }


    /**
     * Send a text message to the server
     * @param o
     * @param callback 
     */
    protected abstract void sendAsTextPrivate(Object o, SendCallback callback);


    /**
     * Encode a binary object as type id, header length, JSON header and
     * payload, and send it to the server.
     * @param typeId
     * @param o
     * @param callback 
     */
    protected void sendAsBinary(byte typeId, SelsavelBinaryObject o, SendCallback callback) {
        // The frame is one type byte, a 4-byte big-endian header length, the UTF-8 JSON header,
        // then the payload. A header of 10 bytes with a 100-byte payload gives 1 + 4 + 10 + 100 =
        // 115 bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(typeId);
        String header = gson.toJson(o.getHeaders());
        byte[] headerBytes = header.getBytes(StandardCharsets.UTF_8);

        try {
            // ByteBuffer writes big-endian by default, so a reader must take the length in that
            // order; the prefix counts bytes, not characters, hence the UTF-8 encoding first.
            baos.write(ByteBuffer.allocate(4).putInt(headerBytes.length).array());
            baos.write(headerBytes);
            // On a write error the callback is told of the failure and nothing is sent, so a
            // partial frame never reaches the transport.
            o.payloadToStream(baos);
        } catch (IOException e) {
            logger.error("error writing object: " + e);
            callback.writeFailed(e);
            return;
        }

        // The buffer wraps a copy of the stream contents, so closing the stream afterwards does
        // not affect what is sent.
        ByteBuffer buffer = ByteBuffer.wrap(baos.toByteArray());
        try {
            baos.close();
        } catch (IOException e) {
            logger.error("error closing", e);
        }

        sendAsBinary(buffer, callback);
    }


    /**
     * Post the recording meta to the server.
     * @param recMeta
     * @param replyId 
     */
    private final void postRecordingMeta(RecordingMetaData recMeta, long replyId) {
        sendAsTextPrivate(new ControlMessage("recording_meta", gson.toJsonTree(recMeta), replyId), new DefaultSendCallback());
    }

}
