/*
 * Outgoing side of a tool's link to the server: connect and disconnect, send preview and recording
 * chunks with a completion callback, and report whether a recording start or stop succeeded, along
 * with an id.
 */
package de.selsavel.client;

import de.selsavel.connect.messages.SelsavelRecordingChunk;
import de.selsavel.server.communication.ConnectionFailedException;
import de.selsavel.server.connect.SendCallback;

public interface ToolClientConnector {
	public boolean connectToServer() throws ConnectionFailedException;

	public void disconnect();

	public void postPreview(SelsavelRecordingChunk previewChunk, SendCallback callback);

	public void notifyRecordingStarted(String recKey, boolean success, long id);

	public void notifyRecordingStopped(boolean success, long id);

	public void postRecordingChunk(SelsavelRecordingChunk chunk, SendCallback callback);
}
