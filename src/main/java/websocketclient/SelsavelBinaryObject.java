package websocketclient;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;

/**
 * An object that is sent as a JSON header followed by a binary payload.
 */
public interface SelsavelBinaryObject {

    /**
     * Serialized to JSON and sent ahead of the payload, so every value must be serializable by the
     * message Gson.
     */
    public Map<String, Object> getHeaders();

    /**
     * Writes only the payload bytes; the type id and header are written by the caller before this.
     */
    public void payloadToStream(ByteArrayOutputStream baos) throws IOException;

    public void payloadFromStream(DataInputStream dis) throws IOException;
}
