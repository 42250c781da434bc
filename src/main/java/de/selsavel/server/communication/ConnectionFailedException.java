/*
 * Checked exception for a failed connection, optionally wrapping the underlying cause.
 */
package de.selsavel.server.communication;

public class ConnectionFailedException extends Exception {
    private static final long serialVersionUID = -1481397340880494530L;

    public ConnectionFailedException(Throwable x){
        super(x);
    }

    public ConnectionFailedException() {

    }
}
