/*
 * Round-trips values through SerializationTools' message Gson: recording metadata with typed
 * parameters and an ISO date text, a ZonedDateTime with its zone, and ClientRecording attributes.
 * Attribute values come back as their sent class when that class is allowed, and read back as null
 * otherwise.
 */
package de.selsavel.tools;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;

import de.selsavel.connect.messages.RecordingMetaData;
import de.selsavel.connect.messages.SignalMetaData;
import de.selsavel.connect.messages.SignalMetaData.MetaParameter;
import de.selsavel.server.data.mass.RawDataFormat;
import de.selsavel.type.ClientRecording;
import de.selsavel.type.ClientRecording.ClientRecordingAttribute;
import de.selsavel.type.LinearScalingParameters;
import de.selsavel.type.PropertyValue;
import de.selsavel.type.VibrationScale;

import java.time.ZonedDateTime;
import java.util.Date;

import org.junit.jupiter.api.Test;

class SerializationToolsTest {

	private final Gson gson = SerializationTools.getMessageGson();

	@Test
	void recordingMetaRoundTripKeepsTypedParametersAndDate() {
		// One parameter of each kind is set: an enum scale, an int, an object and a raw format.
		SignalMetaData channel = new SignalMetaData(PropertyValue.VibrationAcceleration, "ch1", new Date(1650000000123L), 2500)
				.addPropertyParameters(MetaParameter.SCALE, VibrationScale.s_10mVPerG)
				.addPropertyParameters(MetaParameter.IMPULSESPERTURN, 4)
				.addPropertyParameters(MetaParameter.LINEARSCALING, new LinearScalingParameters(2, 1))
				.addPropertyParameters(MetaParameter.RAWFORMAT, RawDataFormat.FormatFloat);
		RecordingMetaData meta = new RecordingMetaData("r1").addChannel(channel).addIgnoreChannel();

		String json = gson.toJson(meta);
		// The Date is written as ISO text, not as a number.
		assertTrue(json.contains("\"date\":\"2022-04-15T"), json);

		RecordingMetaData back = gson.fromJson(json, RecordingMetaData.class);
		SignalMetaData backChannel = back.getChannels().get(0);
		assertEquals(channel, backChannel);
		// The int comes back as an Integer rather than as the Double that plain Gson would
		// produce.
		assertEquals(Integer.valueOf(4), backChannel.getPropertyParameter(MetaParameter.IMPULSESPERTURN, Integer.class).get());
		// The trailing ignore channel comes back as null.
		assertNull(back.getChannels().get(1));
	}

	@Test
	void zonedDateTimeRoundTrip() {
		ZonedDateTime time = ZonedDateTime.parse("2022-04-15T07:20:00+02:00[Europe/Berlin]");
		// ZonedDateTime equality includes the zone, so the zone id must survive the round trip.
		assertEquals(time, gson.fromJson(gson.toJson(time), ZonedDateTime.class));
	}

	@Test
	void clientRecordingAttributesKeepTheirValueClass() {
		Date date = new Date(1650000000000L);
		ClientRecording rec = new ClientRecording("r1", new ClientRecordingAttribute<>("samples", 2000),
				new ClientRecordingAttribute<>("date", date));

		ClientRecording[] back = gson.fromJson(gson.toJson(new ClientRecording[] { rec }), ClientRecording[].class);

		assertEquals("r1", back[0].getLocalId());
		// The value comes back as an Integer because its class name travels with it.
		assertEquals(Integer.valueOf(2000), back[0].getAttributes().get(0).getValue());
		assertEquals("date", back[0].getAttributes().get(1).getArtributeUrl());
		assertEquals(date, back[0].getAttributes().get(1).getValue());
	}

	@Test
	void attributeValuesAreReadOnlyAsAllowedClasses() {
		ClientRecording rec = new ClientRecording("r1", new ClientRecordingAttribute<>("note", new StringBuilder("x")),
				new ClientRecordingAttribute<>("sensor", PropertyValue.VibrationAcceleration));

		ClientRecording back = gson.fromJson(gson.toJson(rec), ClientRecording.class);

		// A StringBuilder value is not read back and leaves a null attribute, while the enum value
		// is restored.
		assertNull(back.getAttributes().get(0));
		assertEquals(PropertyValue.VibrationAcceleration, back.getAttributes().get(1).getValue());
	}
}
