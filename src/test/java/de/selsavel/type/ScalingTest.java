/*
 * Tests the linear scaling types and VibrationScale's volts-to-acceleration function.
 */
package de.selsavel.type;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScalingTest {

	@Test
	void calculatesAndInvertsLinearScaling() {
		// Points (0, 1) and (2, 5) give a slope of (5 − 1) / 2 = 2 and an offset of 1. The inverse
		// x = (y − 1) / 2 gives 0.5 and −0.5.
		LinearScalingParameters params = LinearScalingParameters.calculate(0, 1, 2, 5);
		assertEquals(new LinearScalingParameters(2, 1), params);
		assertEquals(new LinearScalingParameters(0.5, -0.5), params.getInverted());
	}

	@Test
	void calculateRefusesEqualPoints() {
		// Equal x values (1 and 1) and equal y values (3 and 3) are both refused.
		assertThrows(IllegalArgumentException.class, () -> LinearScalingParameters.calculate(1, 0, 1, 5));
		assertThrows(IllegalArgumentException.class, () -> LinearScalingParameters.calculate(0, 3, 1, 3));
	}

	@Test
	void invertedParamsSwapMinima() {
		assertEquals(new LinearScalingParams(0, 0.5, 10.0), new LinearScalingParams(10, 2, 0).getInverted());
	}

	@Test
	void vibrationScaleTurnsVoltsIntoAcceleration() {
		// 0.5 V at 100 mV per g is 5 g, and 5 × 9.80665 ≈ 49.033 m/s².
		assertEquals(49.033, VibrationScale.s_100mVPerG.scale().apply(0.5), 1e-3);
		assertEquals(PropertyValue.VibrationRawVoltage, VibrationScale.s_10mVPerG.getInputProperty());
	}
}
