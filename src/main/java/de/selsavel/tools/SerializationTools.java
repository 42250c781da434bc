/*
 * Builds the Gson used for messages. It writes Date and ZonedDateTime as ISO-8601 text, allows NaN
 * and infinite numbers, reads SignalPropertyMap with a custom deserializer, and restores each
 * ClientRecordingAttribute value as the class named beside it. getMessageGson returns a new Gson
 * from the one shared builder on every call. The attribute deserializer itself calls
 * getMessageGson for nested values, so those values get the same adapters.
 */
package de.selsavel.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import de.selsavel.connect.messages.SignalPropertyMap;
import de.selsavel.type.ClientRecording;
import de.selsavel.type.MetaParamsDeserializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerializationTools {

	private static final Logger logger = LoggerFactory.getLogger(SerializationTools.class);

	/**
	 * Writes a Date as Joda's ISO date-time text in the default time zone, and reads back any text
	 * DateTime.parse accepts.
	 */
	public static class JsonDateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {

		@Override
		public JsonElement serialize(Date dt, Type typeOfSrc, JsonSerializationContext context) {
			return new JsonPrimitive(ISODateTimeFormat.dateTime().print(new DateTime(dt)));
		}

		@Override
		public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			return DateTime.parse(json.getAsString()).toDate();
		}
	}

	private static class ClientRecordingAttributeDeserializer
			implements JsonDeserializer<ClientRecording.ClientRecordingAttribute<?>> {

		// attribute values are read back only as these classes or the project's own types
		private static final Set<String> VALUE_CLASSES = Set.of(String.class.getName(), Boolean.class.getName(),
				Character.class.getName(), Byte.class.getName(), Short.class.getName(), Integer.class.getName(),
				Long.class.getName(), Float.class.getName(), Double.class.getName(), Date.class.getName(),
				ZonedDateTime.class.getName());

		/**
		 * Created lazily on first use: the deserializer is constructed while messageGsonBuilder is
		 * still being initialized, so calling getMessageGson in the constructor would meet a null
		 * builder.
		 */
		private Gson innerGson;

		public ClientRecordingAttributeDeserializer() {

		}

		@Override
		public ClientRecording.ClientRecordingAttribute<?> deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {
			if (innerGson == null)
				innerGson = SerializationTools.getMessageGson();
			JsonObject jso = json.getAsJsonObject();
			String className = jso.get("valueClass").getAsString();
			// Only the listed JDK value classes and names with the de.selsavel. prefix may be
			// loaded; any other name is logged and the attribute becomes null.
			if (!VALUE_CLASSES.contains(className) && !className.startsWith("de.selsavel.")) {
				logger.error("class {} is not allowed as attribute value", className);
				return null;
			}
			try {
				Class<?> clazz = Class.forName(className);
				// The value member is read as the named class, e.g. valueClass java.lang.Integer
				// turns a JSON 5 into an Integer.
				Object value = innerGson.fromJson(jso.get("value"), clazz);
				// The URL is read from the member spelled artributeUrl, so the incoming JSON must
				// use that exact spelling.
				return new ClientRecording.ClientRecordingAttribute<>(jso.get("artributeUrl").getAsString(), value);
			} catch (ClassNotFoundException e) {
				// An allowed name with no loadable class yields null instead of an exception.
				logger.error("could not find class {}", jso.get("valueClass"));
				return null;
			}

		}

	}

	/**
	 * serializeSpecialFloatingPointValues lets NaN and Infinity be written instead of Gson
	 * rejecting them.
	 */
	private static GsonBuilder messageGsonBuilder = new GsonBuilder().serializeSpecialFloatingPointValues()
			.registerTypeAdapter(Date.class, new JsonDateSerializer())
			.registerTypeAdapter(SignalPropertyMap.class, new MetaParamsDeserializer())
			.registerTypeAdapter(ZonedDateTime.class, new TypeAdapter<ZonedDateTime>() {

				@Override
				public void write(JsonWriter out, ZonedDateTime value) throws IOException {
					// toString gives ISO text with offset and zone id, which ZonedDateTime.parse
					// reads back.
					out.value(value.toString());
				}

				@Override
				public ZonedDateTime read(JsonReader in) throws IOException {
					return ZonedDateTime.parse(in.nextString());
				}
			}).registerTypeAdapter(ClientRecording.ClientRecordingAttribute.class, new ClientRecordingAttributeDeserializer());

	/**
	 * Each call builds a fresh Gson from the shared builder.
	 */
	public static final Gson getMessageGson() {
		return messageGsonBuilder.create();
	}

}
