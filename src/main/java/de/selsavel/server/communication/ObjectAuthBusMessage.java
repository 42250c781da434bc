/*
 * Message carrying an arbitrary object as payload. It inherits the base toHtml, which escapes the
 * payload's toString().
 */
package de.selsavel.server.communication;

public class ObjectAuthBusMessage extends AuthBusMessage<Object> {

    public ObjectAuthBusMessage(Enum<?> type, Object o) {
        super(type, o);
    }

    public static ObjectAuthBusMessage create(Enum<?> type, Object o) {
        return new ObjectAuthBusMessage(type, o);
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "ObjectAuthBusMessage [type=" + type + ", payload=" + payload + "]";
    }
}
