/*
 * Each constant turns raw vibration voltage into acceleration by multiplying with a fixed factor
 * of Constants.a_1g times 10, 20 or 100.
 */
package de.selsavel.type;

import java.util.function.Function;

public enum VibrationScale implements PropertyScalingFunction<Double, Double> {
    s_100mVPerG(Constants.a_1g * 10),
    s_10mVPerG(Constants.a_1g * 100),
    s_50mVPerG(Constants.a_1g * 20);

    private double scale;
    VibrationScale(double scale) {
        this.scale = scale;
    }

    public double getScale() {
        return scale;
    }

    @Override
    public PropertyValue getInputProperty() {
        return PropertyValue.VibrationRawVoltage;
    }

    @Override
    public PropertyValue getOutProperty() {
        return PropertyValue.VibrationAcceleration;
    }

    @Override
    public Function<Double, Double> scale() {
        // Example: with s_100mVPerG, 0.5 V becomes 5 times Constants.a_1g.
        return (d) -> d * this.scale;
    }
}
