/*
 * Each constant names a measured or related property by a string key and wraps a Property that
 * records its domain and range dimensions and units. A static map from each Property's id to its
 * constant lets byKey turn a key back into a constant, and unknown keys resolve to PropertyNone.
 * Time-series properties mostly take time in nanoseconds as their domain. Relations between
 * entities use Entity on both sides with no unit. Duplicate ids among the constants stop class
 * initialisation.
 */
package de.selsavel.type;

import java.util.HashMap;
import java.util.Map;

public enum PropertyValue {

    /**
     * Time is the range here, not the domain, and both units are None.
     */
    Timestamp("selsavel:timestamp", PropertyDimension.None, PropertyUnit.None, PropertyDimension.Time, PropertyUnit.None),
    VibrationAcceleration(
            "selsavel:vibrationacceleration",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.Acceleration, PropertyUnit.MeterPerSquareSecond),
    VibrationRawVoltage(
            "selsavel:vibrationrawvoltage",
            PropertyDimension.Time, PropertyUnit.None,
            PropertyDimension.Voltage, PropertyUnit.Volt),
    RotationImpulse("selsavel:rotationimpulse",
            PropertyDimension.Time, PropertyUnit.None,
            PropertyDimension.Voltage, PropertyUnit.Volt),
    Switch(
            "selsavel:switch",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.State, PropertyUnit.TwoLevel),
    BinaryRotationImpulse(
            "selsavel:binaryrotationimpulse",
            PropertyDimension.Time, PropertyUnit.None,
            PropertyDimension.State, PropertyUnit.TwoLevel),
    PackedBinaryRotationImpulse(
            "selsavel:packedbinaryrotationimpulse",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.State, PropertyUnit.TwoLevel),
    /**
     * This is what byKey returns for any key not in the map.
     */
    PropertyNone("property_none", PropertyDimension.None, PropertyUnit.None, PropertyDimension.None, PropertyUnit.None),
    /**
     * This key is a full URI, while most others use a short prefix; lookup compares the whole
     * string.
     */
    VibrationAccelerationBeckhoff(
            "http://www.selsavel.de/ontologies/2016/09/vdi3832demo#vib_2001",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.None, PropertyUnit.None),
    AngularMomentum("vdi3832demo:angularMomentum", PropertyDimension.None, PropertyUnit.None, PropertyDimension.None, PropertyUnit.None),
    VibrationAccelerationDouble(
            "selsavel:vibrationAccelerationDouble",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.Acceleration, PropertyUnit.MeterPerSquareSecond),
    RotationFrequency(
            "selsavel:rotationFrequency",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.RotFreq, PropertyUnit.Hertz),
    AccelerationOrbit(
            "selsavel:accelerationOrbit",
            PropertyDimension.Acceleration, PropertyUnit.MeterPerSquareSecond,
            PropertyDimension.Acceleration, PropertyUnit.MeterPerSquareSecond),
    VelocityOrbit(
            "selsavel:velocityOrbit",
            PropertyDimension.Speed, PropertyUnit.MilliMeterPerSecond,
            PropertyDimension.Speed, PropertyUnit.MilliMeterPerSecond),
    RunUpCurveAccelerationAmplitude(
            "selsavel:runUpCurveAccelerationAmplitude",
            PropertyDimension.RotFreq, PropertyUnit.Hertz,
            PropertyDimension.Acceleration, PropertyUnit.MeterPerSquareSecond),
    RunUpCurveAccelerationPhase(
            "selsavel:runUpCurveAccelerationPhase",
            PropertyDimension.RotFreq, PropertyUnit.Hertz,
            PropertyDimension.Phase, PropertyUnit.Degree),
    RunUpCurveVelocityAmplitude(
            "selsavel:runUpCurveVelocityAmplitude",
            PropertyDimension.RotFreq, PropertyUnit.Hertz,
            PropertyDimension.Speed, PropertyUnit.MilliMeterPerSecond),
    RunUpCurveVelocityPhase(
            "selsavel:runUpCurveVelocityPhase",
            PropertyDimension.RotFreq, PropertyUnit.Hertz,
            PropertyDimension.Phase, PropertyUnit.Degree),
    VibrationAccelerationLWL("selsavel:vibrationAccelerationLwl",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.Acceleration, PropertyUnit.MeterPerSquareSecond),
    PhotoSensor(
            "selsavel:photoSensor",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.State, PropertyUnit.TwoLevel),
    Temperature(
            "selsavel:temperature",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.Temperature, PropertyUnit.CelsiusDegree),
    WindSpeed(
            "selsavel:windSpeed",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.Speed, PropertyUnit.MeterPerSecond),
    WindDirectionRelative(
            "selsavel:relativeWindDirection",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.Angle, PropertyUnit.Degree),
    SoundPressure("selsavel:soundPressure",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.Pressure, PropertyUnit.Pascal),
    Force(
            "selsavel:force",
            PropertyDimension.Time, PropertyUnit.NanoSecond,
            PropertyDimension.Force, PropertyUnit.Newton),

    //all order spectra, measured from acceleration or velocity
    OrderSpectrumAcceleration(
            "selsavel:orderSpectrumAcceleration",
            PropertyDimension.Order, PropertyUnit.Order,
            PropertyDimension.Acceleration, PropertyUnit.MeterPerSquareSecond),
    OrderSpectrumVelocity(
            "selsavel:orderSpectrumVelocity",
            PropertyDimension.Order, PropertyUnit.Order,
            PropertyDimension.Speed, PropertyUnit.MilliMeterPerSecond),

    /**
     * Domain is an Entity and the range a ratio with no unit.
     */
    TransmissionRatio("selsavel:transmission.ratio", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.Ratio, PropertyUnit.None),
    ADResolution("selsavel:ad.resolution", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.None, PropertyUnit.None),
    // Entity to Entity
    PartOf("selsavel:partOf", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.Entity, PropertyUnit.None),
    ArchivedAt("selsavel:archivedAt", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.Entity, PropertyUnit.None),
    LocatedAt("selsavel:locatedAt", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.Entity, PropertyUnit.None),
    ChannelOf("selsavel:channelOf", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.Entity, PropertyUnit.None),
    ChannelForMeasurementLocation("selsavel:channelForMeasurementLocation", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.Entity, PropertyUnit.None),
    DataSourceForMeasurementLocation("selsavel:dataSourceForMeasurementLocation", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.Entity, PropertyUnit.None),
    SortingAssetItem("selsavel:sortingAssetItem", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.Entity, PropertyUnit.None),
    SortingHeadItem("selsavel:sortingHeadItem", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.Entity, PropertyUnit.None),
    ATTACHED("selsavel:attached", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.Entity, PropertyUnit.None),
    Measures("selsavel:measures", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.Entity, PropertyUnit.None),
    //Entity to Angle
    FixationAngle("selsavel:fixationAngle", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.Angle, PropertyUnit.None),
    //entity to device attributes
    HasDefect("selsavel:hasDefect", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.None, PropertyUnit.None),
    HasMaintainer("selsavel:hasMaintainer", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.None, PropertyUnit.None),
    HasImage("selsavel:hasImage", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.None, PropertyUnit.None),
    HasRotationalSpeedClass("selsavel:hasRotationalSpeedClass", PropertyDimension.Entity, PropertyUnit.None, PropertyDimension.None, PropertyUnit.None),
    //sensor to geocoordinate properties
    HasGeoCoordinate("selsavel:hasGeoCoordinate", PropertyDimension.Time, PropertyUnit.NanoSecond, PropertyDimension.GeoCoordinate, PropertyUnit.None),
    //general trigger properties
    TriggerChannel("selsavel:hasTriggerChannel", PropertyDimension.None, PropertyUnit.None, PropertyDimension.None, PropertyUnit.None),
    TriggerValue("selsavel:hasTriggerValue", PropertyDimension.None, PropertyUnit.None, PropertyDimension.None, PropertyUnit.None);


    /**
     * Filled once in the static block after all constants are built, so each constant's property
     * already exists; it is only read afterwards.
     */
    private static final Map<String, PropertyValue> mapKeys;

    static {
        mapKeys = new HashMap<>();
        for (PropertyValue val : values()) {
            // put returns the earlier constant when two Properties report the same id, which makes
            // class initialisation fail with IllegalStateException rather than silently overwrite
            // one mapping.
            if (mapKeys.put(val.property.getId(), val) != null) {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Created in the constructor and handed out directly by getProperty, so changes made through
     * that reference affect every user of the constant.
     */
    private Property property;

    /**
     * Delegates with null domain and range symbols; every constant in the list uses this form.
     */
    PropertyValue(String key, PropertyDimension domainDimension, PropertyUnit domainUnit,
                         PropertyDimension rangeDimension, PropertyUnit rangeUnit) {
        this(key,null, null, domainDimension, domainUnit, rangeDimension, rangeUnit);
    }

    /**
     * Domain comes first and range second, e.g. VibrationAcceleration maps time in ns to
     * acceleration in m/s².
     */
    PropertyValue(String key, String domainSymbol, String rangeSymbol,
                         PropertyDimension domainDimension, PropertyUnit domainUnit,
                         PropertyDimension rangeDimension, PropertyUnit rangeUnit) {
        this.property = new Property(key, domainSymbol, rangeSymbol);
        // Dimension info is set after construction, so the Property is complete before the static
        // map reads its id.
        this.property.setDimensionInfo(domainDimension, domainUnit, rangeDimension, rangeUnit);
    }

    /**
     * Returns PropertyNone instead of null for unknown keys; a null key also yields PropertyNone,
     * because the map holds no null key.
     */
    public static PropertyValue byKey(String sensorProperty) {
        if (!mapKeys.containsKey(sensorProperty)) {
            return PropertyNone;
        }
        return mapKeys.get(sensorProperty);
    }

    public Property getProperty() {
        return property;
    }
}
