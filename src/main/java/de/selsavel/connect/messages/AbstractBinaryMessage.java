/*
 * Base for binary messages; each subclass names its type by a numeric id.
 */
package de.selsavel.connect.messages;

public abstract class AbstractBinaryMessage {
    abstract int getMessageTypeId();
}
