/*
 * Message whose payload is an insertion-ordered map, filled by chained set() calls. toString
 * prints only the keys. toHtml renders each entry bold-keyed and escaped, after masking password
 * values in a copy of the payload.
 */
package de.selsavel.server.communication;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapAuthBusMessage extends AuthBusMessage<Map<String, Object>> {

    public MapAuthBusMessage(Enum<?> type) {
        super(type, new LinkedHashMap<String, Object>());
    }

    public static MapAuthBusMessage create(Enum<?> type) {
        return new MapAuthBusMessage(type);
    }

    public MapAuthBusMessage set(String key, Object value) {
        payload.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "MapAuthBusMessage [type=" + type + ", mapPayload=" + payload.keySet() + "]";
    }

    /**
     * Builds a new map, so the payload itself keeps its real values. Any key whose text contains
     * "password" in any case, such as "userPassword", gets "***". Nested maps are masked
     * recursively. Other values are copied by reference.
     */
    private static Map<?, ?> replacePasswords(Map<?, ?> map) {
        Map<Object, Object> res = new LinkedHashMap<Object, Object>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (entry.getKey().toString().toLowerCase().contains("password")) {
                value = "***";
            } else if (entry.getValue() instanceof Map) {
                value = replacePasswords((Map<?, ?>) value);
            }
            res.put(entry.getKey(), value);
        }
        return res;
    }

    /**
     * For payload {host=a, password=x}, this yields the bold italic type name, " ~ ", then the
     * entries "<b>host</b>: a; <b>password</b>: ***".
     */
    @Override
    public String toHtml() {
        StringBuilder builder = new StringBuilder();
        
        
        // The unchecked cast holds because replacePasswords keeps the original String keys.
        Map<String, ?> copyPayload = (Map<String, ?>)replacePasswords(payload);
        for (Map.Entry<String, ?> entry : copyPayload.entrySet()) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append("<b>").append(entry.getKey()).append("</b>").append(": ")
                    .append(AuthBusMessage.strToHtml(entry.getValue()));
        }
        return "<b><i>" + type.name() + "</i></b> ~ " + builder.toString();
    }



}
