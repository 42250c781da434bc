/*
 * Holds the byte type code used for recording-chunk binary messages.
 */
package de.selsavel.connect.messages;

public class BinaryMessage {
	
	public static final byte RECORDING_CHUNK = 0x1;

}
