/*
 * Tests SignalMetaData and RecordingMetaData: typed parameters checked against their key,
 * read-only clones versus writable copies, UTC-only dates, and channel numbering by position with
 * empty slots.
 */
package de.selsavel.connect.messages;

import static org.junit.jupiter.api.Assertions.*;

import de.selsavel.connect.messages.SignalMetaData.MetaParameter;
import de.selsavel.type.PropertyDimension;
import de.selsavel.type.PropertyUnit;
import de.selsavel.type.PropertyValue;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

class MetaDataTest {

	/**
	 * Shared fixture: a 2500 Hz vibration channel dated one second after the epoch, with 4
	 * impulses per turn.
	 */
	private SignalMetaData channel() {
		return new SignalMetaData(PropertyValue.VibrationAcceleration, "ch", new Date(1000), 2500)
				.addPropertyParameters(MetaParameter.IMPULSESPERTURN, 4);
	}

	@Test
	void parametersMustFitTheirKey() {
		SignalMetaData meta = channel();
		// IMPULSESPERTURN holds an Integer, so a Long is refused even with the same value.
		assertThrows(IllegalArgumentException.class, () -> meta.addPropertyParameters(MetaParameter.IMPULSESPERTURN, 4L));
		assertEquals(4, meta.getPropertyParameter(MetaParameter.IMPULSESPERTURN, Integer.class).get());
		assertFalse(meta.getPropertyParameter(MetaParameter.SCALE, Object.class).isPresent());
		// Channel numbers start at 1, so 0 is refused.
		assertThrows(IllegalArgumentException.class, () -> meta.setChannelNumber(0));
	}

	@Test
	void cloneIsReadOnlyAndCopyIsWritable() {
		SignalMetaData meta = channel();
		SignalMetaData clone = meta.clone();
		assertEquals(meta, clone);
		assertFalse(clone.isWriteable());
		// Writing to a clone throws IllegalAccessError.
		assertThrows(IllegalAccessError.class, () -> clone.setSampleRate(1));

		SignalMetaData copy = meta.copy();
		// The copy's rate and sensor property are changed, and the asserts below show that the
		// original keeps 2500 and its acceleration unit.
		copy.setSampleRate(1).getSensorProperty(false).setRange(PropertyDimension.Speed, PropertyUnit.MeterPerSecond);
		assertEquals(2500, meta.getSampleRate());
		assertEquals(PropertyUnit.MeterPerSquareSecond, meta.getSensorProperty().getRangeUnit());
		assertTrue(new SignalMetaData().copy().isWriteable());
	}

	@Test
	void dateIsSetAndReadAsUtc() {
		SignalMetaData meta = channel();
		assertThrows(IllegalArgumentException.class,
				() -> meta.setDateTimeUTC(new DateTime(0, DateTimeZone.forID("Europe/Berlin"))));
		meta.setDateTimeUTC(new DateTime(5000, DateTimeZone.UTC));
		assertEquals(new DateTime(5000, DateTimeZone.UTC), meta.getDateTimeUTC());
	}

	@Test
	void channelsAreNumberedByPositionAndCloned() {
		// The ignore channel still takes a position, so the second real channel sits third and
		// gets number 3.
		RecordingMetaData rec = new RecordingMetaData("r1").addChannel(channel()).addIgnoreChannel().addChannel(channel());
		rec.setName("run");
		assertEquals(3, rec.getChannels().get(2).getChannelNumber());

		RecordingMetaData clone = rec.clone();
		assertEquals("run", clone.getName());
		// The ignore slot stays null in the clone.
		assertNull(clone.getChannels().get(1));
		assertEquals(rec.getChannels().get(2), clone.getChannels().get(2));
		// Channels inside a cloned recording are read-only too.
		assertFalse(clone.getChannels().get(0).isWriteable());
	}

	@Test
	void cloneKeepsDescription() {
		RecordingMetaData rec = new RecordingMetaData("r1");
		rec.setDescription("run up");
		assertEquals("run up", rec.clone().getDescription());
	}
}
