/*
 * Declares what a recording tool offers its connection. It gives its identity and host address for
 * connecting, starts and stops recordings, lists them, and serves metadata and data chunks on
 * request. A connector is attached through bindClientConnector, and onConnectionClosed reports
 * when the connection closes.
 */
package de.selsavel.client;

import de.selsavel.connect.messages.SelsavelRecordingChunk;
import de.selsavel.connect.messages.ControlMessage;
import de.selsavel.connect.messages.RecordingChunkRequest;
import de.selsavel.connect.messages.RecordingMetaData;
import de.selsavel.connect.messages.StartRecordingParams;
import de.selsavel.type.ClientRecording;

import java.io.Closeable;
import java.net.URI;

/**
 * Interface for a Selsavel Tool.
 */
public interface ToolClient extends Closeable {

	public URI getHostURI();

	public String getToolId();

	public String getToolPassword();

	public void bindClientConnector(ToolClientConnector connection);

	public boolean startRecording(StartRecordingParams params);

	public boolean stopRecording();

	public String[] listRecordingIds();

	public ClientRecording[] listClientRecordings();

	public void onConnectionClosed();

	public RecordingMetaData getRecordingMeta(String recId);

	public SelsavelRecordingChunk getRecordingChunk(RecordingChunkRequest req);

	public void connectionConfirmed(ControlMessage msg);

	public void queueRecordingChunk(RecordingChunkRequest req, long msgId);

}
