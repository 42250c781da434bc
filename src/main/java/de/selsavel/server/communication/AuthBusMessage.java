/*
 * Pairs an enum message type with an optional payload, and renders the payload as HTML-escaped
 * text. Subclasses fix the payload type and override toHtml.
 */
package de.selsavel.server.communication;

/**
 *
 * @param <T> Type of payload
 */
@Deprecated
public class AuthBusMessage<T> {
    protected final Enum<?> type;
    protected final T payload;

    public AuthBusMessage(Enum<?> type) {
        this.type = type;
        this.payload = null;
    }

    public AuthBusMessage(Enum<?> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public final Enum<?> getType() {
        return type;
    }

    public static String strToHtml(Object o) {
        if (o == null) {
            return "<i>null</i>";
        }
        return strToHtml(o.toString());
    }

    public static String strToHtml(String str) {
        // The ampersand is replaced first, so the entities added by later replacements are not
        // escaped a second time.
        return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("{", "&#123;")
                .replaceAll("\"", "&quot;");
    }

    public String toHtml() {
        return strToHtml(getPayload());
    }

    public T getPayload() {
        return payload;
    }
}
