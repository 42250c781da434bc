/*
 * Tests units and properties: conversions between PropertyUnit pairs, the unit list of each
 * dimension, PropertyValue lookup by key, read-only Property clones and default symbols.
 */
package de.selsavel.type;

import static de.selsavel.type.PropertyUnit.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class PropertyTest {

	@Test
	void convertsTemperaturesThroughRankine() {
		assertEquals(2.5f, convert(2500, MilliVolt, Volt), 1e-6);
		// 0 °C is 273.15 K, and 491.67 °R is 273.15 K too. The tolerances allow for float
		// rounding.
		assertEquals(273.15f, convert(0, CelsiusDegree, Kelvin), 1e-3);
		assertEquals(273.15f, convert(491.67f, RankineDegree, Kelvin), 1e-2);
		assertEquals(491.67f, convert(0, CelsiusDegree, RankineDegree), 1e-2);
		assertEquals(100f, convert(100, RankineDegree, RankineDegree));
	}

	@Test
	void convertsMassThroughKilogram() {
		// 500 g is 0.5 kg, and 0.5 / 0.45359236 ≈ 1.1023 lb.
		assertEquals(1.1023f, convert(500, Gram, Pound), 1e-4);
		assertEquals(1e6f, convert(1, Tonne, Gram), 1e-1);
		assertEquals(0.45359236f, convert(1, Pound, Kilogram), 1e-6);
		// 2 Hz × 60 = 120 RPM, compared exactly.
		assertEquals(120f, convert(2, Hertz, RPM));
	}

	@Test
	void unknownPairThrows() {
		// Both an unsupported pair within one dimension and a pair across dimensions throw.
		assertThrows(IllegalArgumentException.class, () -> convert(1, MilliMeter, MICROMETER));
		assertThrows(IllegalArgumentException.class, () -> convert(1, Kilogram, Volt));
	}

	@Test
	void availableUnitsAscendByScale() {
		// The lists run from the largest unit to the smallest: inch, millimetre, mil, micrometre,
		// and m/s, in/s, mm/s.
		assertEquals(List.of(INCH, MilliMeter, MIL, MICROMETER), PropertyDimension.Length.getAvailableUnits());
		assertEquals(List.of(MeterPerSecond, InchPerSecond, MilliMeterPerSecond), PropertyDimension.Speed.getAvailableUnits());
		// Percent has no units.
		assertTrue(PropertyDimension.Percent.getAvailableUnits().isEmpty());
	}

	@Test
	void byKeyFindsConstantOrNone() {
		assertEquals(PropertyValue.Temperature, PropertyValue.byKey("selsavel:temperature"));
		assertEquals(PropertyValue.PropertyNone, PropertyValue.byKey("selsavel:unknown"));
		// A null key gives PropertyNone rather than an exception.
		assertEquals(PropertyValue.PropertyNone, PropertyValue.byKey(null));
	}

	@Test
	void cloneIsReadOnlyUntilMadeWritable() {
		Property property = PropertyValue.VibrationAcceleration.getProperty();
		Property clone = property.clone();
		assertEquals(property, clone);
		// A clone refuses writes until setWritable(true) is called.
		assertThrows(IllegalAccessError.class, () -> clone.setRange(PropertyDimension.Speed, MeterPerSecond));

		clone.setWritable(true);
		clone.setRange(PropertyDimension.Speed, MeterPerSecond);
		assertNotEquals(property, clone);
		// Changing the clone leaves the original's unit unchanged.
		assertEquals(MeterPerSquareSecond, property.getRangeUnit());
	}

	@Test
	void symbolsFallBackToDimensionDefaults() {
		Property property = PropertyValue.VibrationAcceleration.getProperty();
		assertEquals("t", property.getDomainSymbol());
		assertEquals("a", property.getRangeSymbol());
		assertEquals("ω", new Property("p", null, "ω").getRangeSymbol());
		// An empty symbol is refused.
		assertThrows(IllegalArgumentException.class, () -> new Property("p", "", null));
	}
}
