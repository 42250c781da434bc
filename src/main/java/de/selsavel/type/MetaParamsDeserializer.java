/*
 * Reads a JSON object into a SignalPropertyMap. Each member name is taken as a MetaParameter
 * constant, and its value is deserialized as that parameter's class.
 */
package de.selsavel.type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.selsavel.connect.messages.SignalMetaData;
import de.selsavel.connect.messages.SignalPropertyMap;

import java.lang.reflect.Type;
import java.util.Map;

public class MetaParamsDeserializer implements JsonDeserializer<SignalPropertyMap> {

	@Override
	public SignalPropertyMap deserialize(JsonElement root, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {

		// Null, JSON null and non-object input give null rather than an empty map.
		if (root == null || root.isJsonNull() || !root.isJsonObject())
			return null;

		SignalPropertyMap mapProperties = new SignalPropertyMap();

		for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
			// valueOf needs the exact constant name, so an unknown key throws
			// IllegalArgumentException and aborts the whole map.
			SignalMetaData.MetaParameter param = SignalMetaData.MetaParameter.valueOf(entry.getKey());
			mapProperties.put(param, context.deserialize(entry.getValue(), param.getParameterClass()));
		}

		return mapProperties;
	}

}
