/*
 * Unchecked exception with no message or cause of its own.
 */
package de.selsavel.exception;

public class ToolNotConnectedException extends RuntimeException {

    private static final long serialVersionUID = 1719003683742336907L;

}
