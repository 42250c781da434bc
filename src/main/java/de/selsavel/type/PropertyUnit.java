/*
 * Each unit pairs a dimension, a display formula and a scale factor, and the static convert method
 * changes a float value from one unit to another. Conversion works by matching explicit unit pairs
 * in a fixed order. Rankine, gram and tonne pairs are reduced through Fahrenheit or kilogram by
 * recursive calls. Any pair that no branch matches and that is not the same unit on both sides
 * throws.
 */
package de.selsavel.type;

public enum PropertyUnit {
    None(PropertyDimension.None, ""),

    MilliMeterPerSecond(PropertyDimension.Speed, "mm/s", 1e3),
    MilliMeterPerSquareSecond(PropertyDimension.Acceleration, "mm/s²", 1e3),
    InchPerSecond(PropertyDimension.Speed, "inch/s", 39.37007874015748),
    MeterPerSquareSecond(PropertyDimension.Acceleration, "m/s²"),
    G(PropertyDimension.Acceleration, "g", 1 / Constants.a_1g),
    MeterPerSecond(PropertyDimension.Speed, "m/s", 1),

    MilliMeter(PropertyDimension.Length, "mm", 1E3),
    MICROMETER(PropertyDimension.Length, "µm", 1E6),
    INCH(PropertyDimension.Length, "in", 39.37007874015748),
    MIL(PropertyDimension.Length, "mil", 39370.078740157485),

    Second(PropertyDimension.Time, "s"),
    MilliSecond(PropertyDimension.Time, "ms", 1e3),
    MicroSecond(PropertyDimension.Time, "µs", 1e6),
    NanoSecond(PropertyDimension.Time, "ns", 1e9),
    Hertz(PropertyDimension.Frequency, "Hz"),
    RPM(PropertyDimension.Frequency, "1/min", 3600/60d),
    DateTime(PropertyDimension.Date, "DD.MM.YYYY"),

    Volt(PropertyDimension.Voltage, "V"),
    MilliVolt(PropertyDimension.Voltage, "mV", 1e3),
    MilliVoltPerG(PropertyDimension.VoltagePerAcceleration, "mV/g", 1e3),
    Ampere(PropertyDimension.Current, "A"),
    Degree(PropertyDimension.Phase, "°"),
    Kelvin(PropertyDimension.Temperature, "K"),
    CelsiusDegree(PropertyDimension.Temperature, "°C"),
    FahrenheitDegree(PropertyDimension.Temperature, "°F"),
    RankineDegree(PropertyDimension.Temperature, "°Ra"),
    Pascal(PropertyDimension.Pressure, "Pa"),
    BAR(PropertyDimension.Pressure, "bar"),
    PSI(PropertyDimension.Pressure, "psi"),
    Gram(PropertyDimension.Mass, "g"),
    Kilogram(PropertyDimension.Mass, "kg"),
    Tonne(PropertyDimension.Mass, "t"),
    Pound(PropertyDimension.Mass, "lb"),

    TwoLevel(PropertyDimension.State, "1/0"),
    Newton(PropertyDimension.Force, "N"),

    Rotation(PropertyDimension.Rotations, ""),
    NanoRotation(PropertyDimension.Rotations, "nR", 1E9),

    W3Coordinate(PropertyDimension.GeoCoordinate, ""),
    Order(PropertyDimension.Order, ""),

    DECIMAL_FRACTION(PropertyDimension.None, ""),
    PERCENT(PropertyDimension.None, "%"),
    PERMILLE(PropertyDimension.None, "‰"),
    DB(PropertyDimension.None, "dB"),
    ;

    /**
     * Text shown for the unit; several units leave it empty.
     */
    private final String formula;
    private final PropertyDimension dimension;
    /**
     * Units of this unit per base unit of the dimension where given, e.g. 1 m is 1e3 mm; constants
     * given no factor get 1.
     */
    private final double scale;

    /**
     * Used by units that need no factor, so their scale is 1.
     */
    PropertyUnit(PropertyDimension dim, String formula) {
        this(dim, formula, 1);
    }

    PropertyUnit(PropertyDimension dim, String formula, double scale) {
        this.formula = formula;
        this.dimension = dim;
        this.scale = scale;
    }

    public String getFormula() {
        return formula;
    }

    public PropertyDimension getDimension() {
        return dimension;
    }

    public double getScale() {
        return scale;
    }

    /**
     * The order of the checks matters: Rankine and the mass shortcuts recurse into this method, so
     * every pair they produce must be matched by a later branch or by the identity check.
     */
    public static float convert(float value, PropertyUnit from, PropertyUnit to) {
        // Only these two branches read the scale field, e.g. 500 mV / 1e3 = 0.5 V.
        if (from == MilliVolt && to == Volt)
            return (float) (value / from.scale);

        if (from == Volt && to == MilliVolt)
            return (float) (value * to.scale);

        if (from == MilliSecond && to == Second)
            return value / 1E3f;

        if (from == Second && to == MilliSecond)
            return value * 1E3f;

        // Offset conversions, e.g. 300 K - 273.15 = 26.85 °C.
        if (from == Kelvin && to == CelsiusDegree)
            return value - 273.15f;

        if (from == CelsiusDegree && to == Kelvin)
            return value + 273.15f;

        if (from == Kelvin && to == FahrenheitDegree)
            return (value - 273.15f) * 9f / 5f + 32f;

        if (from == FahrenheitDegree && to == Kelvin)
            return 1f / 1.8f * (value - 32f) + 273.15f;

        if (from == CelsiusDegree && to == FahrenheitDegree)
            return value * 9f / 5f + 32f;

        if (from == FahrenheitDegree && to == CelsiusDegree)
            return 1f / 1.8f * (value - 32f);

        if (from == PropertyUnit.BAR && to == PropertyUnit.PSI)
            return value * 14.503773f;

        if (from == PropertyUnit.PSI && to == PropertyUnit.BAR)
            return value * 0.068947f;

        // Any source unit goes to Fahrenheit first, e.g. 273.15 K → 32 °F → 491.67 °Ra; a source
        // with no Fahrenheit branch throws inside the recursive call.
        if (from != RankineDegree && to == RankineDegree) {
            return convert(value, from, FahrenheitDegree) + 459.67f;
        }

        // Rankine to Rankine passes both Rankine checks and ends at the identity check.
        if (from == RankineDegree && to != RankineDegree) {
            return convert(value - 459.67f, FahrenheitDegree, to);
        }

        if (from == MilliMeter && to == INCH)
            return value * 0.0393701f;
        if (from == INCH && to == MilliMeter)
            return value * 25.4f;

        // Mass is reduced to kilograms first, e.g. 500 g → 0.5 kg → 0.5 × 2.2046225 ≈ 1.10 lb; 1
        // lb to grams recurses as 1e3 lb → kg, giving about 453.6.
        if (from == Gram) return convert(value * 1e-3f, PropertyUnit.Kilogram, to);
        if (from == PropertyUnit.Tonne) return convert(value * 1e3f, PropertyUnit.Kilogram, to);
        if (to == Gram) return convert(value * 1e3f, from, PropertyUnit.Kilogram);
        if (to == PropertyUnit.Tonne) return convert(value * 1e-3f, from, PropertyUnit.Kilogram);

        if (from == PropertyUnit.Kilogram && to == PropertyUnit.Pound)
            return value * 2.2046225f;
        if (from == PropertyUnit.Pound && to == PropertyUnit.Kilogram)
            return value * 0.45359236f;

        // A fixed factor of 60 is used here, not the RPM scale field.
        if (from == Hertz && to == RPM)
            return value * 60f;
        if (from == RPM && to == Hertz)
            return value / 60f;



        // This identity check is last, so same-unit pairs that a branch above handles (Gram,
        // Tonne) go through that branch first.
        if (from == to)
            return value;

        // Unlisted pairs, such as mm to µm, end here.
        throw new IllegalArgumentException("Unknown conversion method from: " + from + " to: " + to);
    }

}
