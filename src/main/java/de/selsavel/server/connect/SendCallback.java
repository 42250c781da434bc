/*
 * Callback for the outcome of a write: success, or failure with its cause.
 */
package de.selsavel.server.connect;

public interface SendCallback {
	void writeSuccess();

	void writeFailed(Throwable cause);
}
