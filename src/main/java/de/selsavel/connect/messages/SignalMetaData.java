/*
 * Holds the metadata that describes one recorded signal: sample rate, timestamp, sensor property,
 * channel identity and a map of typed extra parameters. Setters return this so calls can be
 * chained. A transient writeable flag guards the sample rate, date and sensor property setters,
 * which throw IllegalAccessError once it is false. clone() yields a read-only copy, and copy()
 * yields an editable one. Because writeable is transient and the class is Serializable, field
 * initializers do not run on deserialization, so a deserialized instance starts read-only until
 * setWriteable(true) is called.
 */
package de.selsavel.connect.messages;

import de.selsavel.server.data.mass.RawDataFormat;
import de.selsavel.type.LinearScalingParameters;
import de.selsavel.type.Property;
import de.selsavel.type.PropertyValue;
import de.selsavel.type.VibrationScale;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class SignalMetaData implements Serializable, Cloneable {
    private static final long serialVersionUID = -3147339536113726700L;

    /**
     * Each constant carries the class its value must be assignable to. addPropertyParameters
     * enforces this before storing a value under that key.
     */
    public enum MetaParameter {
        SCALE(VibrationScale.class),
        IMPULSESPERTURN(Integer.class),
        LINEARSCALING(LinearScalingParameters.class),
        RAWFORMAT(RawDataFormat.class);
        
        private final Class<?> clazz;
        
        private MetaParameter(Class<?> clazz){
            this.clazz = clazz;
        }
        
        public Class<?> getParameterClass(){
            return clazz;
        }
    }

    /**
     * Only setSampleRate, setDateKey, setDateTimeUTC and setSensorProperty check this flag. The
     * channel and parameter setters ignore it.
     */
    private transient boolean writeable = true;

    private double sampleRate;
    private Date date;
    private Property sensorProperty;
    private SignalPropertyMap propertyParameters;
    private String channelUrl;
    private int channelNumber;
    
    @Deprecated
    private String systemId;
    private String channelName;
    private String channelDescription;

    public SignalMetaData() {

    }

    /**
     * The constructors with values funnel into this one, so field assignment lives in one place.
     */
    public SignalMetaData(Property sensorProperty, String channelUrl, Date dateKey, double sampleRate) {
        this();
        this.sensorProperty = sensorProperty;
        this.date = dateKey;
        this.sampleRate = sampleRate;
        this.channelUrl = channelUrl;
    }

    public SignalMetaData(PropertyValue sensorProperty, String channelUrl, Date dateKey, double sampleRate) {
        this(sensorProperty.getProperty(), channelUrl, dateKey, sampleRate);
    }

    /**
     * Uses PropertyValue.PropertyNone as the sensor and leaves channelUrl null.
     */
    public SignalMetaData(Date date, double sampleRate) {
        this(PropertyValue.PropertyNone.getProperty(), null, date, sampleRate);
    }

    public double getSampleRate() {
        return sampleRate;
    }

    public SignalMetaData setSampleRate(double sampleRate) {
        if (!writeable) {
            throw new IllegalAccessError();
        }

        this.sampleRate = sampleRate;
        return this;
    }

    public DateTime getDateTimeUTC() {
        return new DateTime(date).withZone(DateTimeZone.UTC);
    }

    @Deprecated
    public Date getDateKey() {
        return date;
    }

    @Deprecated
    public SignalMetaData setDateKey(Date dateKey) {
        if (!writeable) {
            throw new IllegalAccessError();
        }

        this.date = dateKey;
        return this;
    }

    /**
     * The writeable check runs before the null check, so even a null argument throws on a
     * read-only instance. A null DateTime leaves the stored date unchanged. A non-UTC zone is
     * rejected even for the same instant, so a DateTime in Europe/Berlin throws.
     */
    public SignalMetaData setDateTimeUTC(DateTime dateTime) {
        if (!writeable) {
            throw new IllegalAccessError();
        }
        if (dateTime != null && !dateTime.getZone().equals(DateTimeZone.UTC)) {
            throw new IllegalArgumentException("Always set time as UTC");
        }
        if (dateTime != null) {
            this.date = dateTime.toDate();
        }
        return this;
    }

    public Property getSensorProperty() {
        return getSensorProperty(true);
    }

    /**
     * By default the caller gets sensorProperty.clone() rather than the held instance. Passing
     * false returns the held object itself.
     */
    public Property getSensorProperty(boolean clone) {
        if (sensorProperty == null) {
            return null;
        }

        if (clone) {
            return sensorProperty.clone();
        }

        return sensorProperty;
    }

    public SignalMetaData setSensorProperty(PropertyValue sensorProperty) {
        return setSensorProperty(sensorProperty.getProperty());
    }

    public SignalMetaData setSensorProperty(Property sensorProperty) {
        if (!writeable) {
            throw new IllegalAccessError();
        }

        this.sensorProperty = sensorProperty;
        return this;
    }

    /**
     * Date, sensor property and parameter map are copied into new objects, but the map's values
     * are shared with the source. The result is always marked non-writeable, and so is its sensor
     * property, a Property clone.
     */
    @Override
    public SignalMetaData clone() {
        SignalMetaData smd = new SignalMetaData();
        if (date != null) {
            smd.date = (Date) date.clone();
        }
        smd.sampleRate = sampleRate;
        if (sensorProperty != null) {
            smd.sensorProperty = sensorProperty.clone();
        }
        smd.writeable = false;
        smd.propertyParameters = propertyParameters != null ? new SignalPropertyMap(propertyParameters) : null;
        smd.channelDescription = channelDescription;
        smd.channelName = channelName;
        smd.channelNumber = channelNumber;
        smd.channelUrl = channelUrl;
        smd.systemId = systemId;

        return smd;
    }

    /**
     * Also propagates the flag to the held sensor property, so both lock or unlock together.
     */
    public SignalMetaData setWriteable(boolean writeable) {
        this.writeable = writeable;
        if (sensorProperty != null) {
            sensorProperty.setWritable(writeable);
        }
        return this;
    }

    @Override
    public String toString() {
        // Copying into a TreeMap orders the parameters by enum declaration order (SCALE before
        // RAWFORMAT), and the replace puts each entry on its own indented line.
        return "SignalMetaData [sensorProperty=" + sensorProperty + "\n\tchannelUrl=" + channelUrl + "\n\twriteable="
                + writeable + "\n\tsampleRate=" + sampleRate + "\n\tdateKey=" + date + "\n\tparameters="
                + (propertyParameters != null ? new TreeMap<MetaParameter, Object>(propertyParameters).toString().replace(", ", "\n\t\t") : "null") + "]";
    }

    public boolean isWriteable() {
        return writeable;
    }

    /**
     * Starts from the read-only clone and then re-enables writing on both the copy and its sensor
     * property.
     */
    public SignalMetaData copy() {
        SignalMetaData res = clone();
        res.setWriteable(true);
        return res;
    }

    public String getAssetUrl() {
        return getChannelUrl();
    }

    /**
     * Rejects values whose runtime class does not fit the key. For example, IMPULSESPERTURN
     * accepts Integer 4 but throws for Long 4L. A null value fails at value.getClass(). The map is
     * created lazily on the first insert.
     */
    public SignalMetaData addPropertyParameters(MetaParameter key, Object value) {
        Class<?> parameterClass = key.getParameterClass();
        if(!parameterClass.isAssignableFrom(value.getClass())) {
            throw new IllegalArgumentException("value "+value + " is not assignable to "+key);
        }
        if(propertyParameters == null) {
            propertyParameters = new SignalPropertyMap();
        }
        propertyParameters.put(key, value);
        return this;
    }

    /**
     * resultClass only fixes T. The cast is unchecked, so a mismatched class shows up as a
     * ClassCastException where the caller uses the value, not here.
     */
    public <T> Optional<T> getPropertyParameter(MetaParameter key, Class<T> resultClass) {
        if(propertyParameters != null && propertyParameters.containsKey(key)) {
            return Optional.of((T)propertyParameters.get(key));
        }
        return Optional.empty();
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    /**
     * Zero is the unset default, and any value below 1, such as 0 or -2, is refused.
     */
    public SignalMetaData setChannelNumber(int channelNumber) {
        if(channelNumber < 1) throw new IllegalArgumentException("use channel nr>0!");
        this.channelNumber = channelNumber;
        return this;
    }

    public String getChannelDescription() {
        return channelDescription;
    }

    public String getChannelName() {
        return channelName;
    }

    public SignalMetaData setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
        return this;
    }

    public SignalMetaData setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    /**
     * Returns the live map, or null if no parameter was ever added. Changes to the result affect
     * this object.
     */
    public Map<MetaParameter, Object> getPropertyParameters() {
        return propertyParameters;
    }

    /**
     * Stores the given map as is, without copying it.
     */
    public void setPropertyParameters(SignalPropertyMap propertyParameters) {
        this.propertyParameters = propertyParameters;
    }

    /**
     * Resolves the enum constant by the sensor property's id.
     */
    public PropertyValue getSensorPropertyValue() {
        return PropertyValue.byKey(sensorProperty.getId());
    }

    public SignalMetaData removePropertyParameter(MetaParameter... param) {
        if(propertyParameters == null) {
            return this;
        }
        for(MetaParameter p : param) {
            propertyParameters.remove(p);
        }
        return this;
    }
    /**
     * Sets the map to null rather than clearing it. equals treats a null map and an empty map as
     * different, so this matters for comparisons.
     */
    public SignalMetaData removePropertyParameters() {
        propertyParameters = null;
        return this;
    }

    /**
     * Covers the same fields as equals. writeable and systemId are left out of both, so a
     * read-only clone equals its source.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((channelDescription == null) ? 0 : channelDescription.hashCode());
        result = prime * result + ((channelName == null) ? 0 : channelName.hashCode());
        result = prime * result + channelNumber;
        result = prime * result + ((date == null) ? 0 : date.hashCode());
        result = prime * result + ((propertyParameters == null) ? 0 : propertyParameters.hashCode());
        long temp;
        temp = Double.doubleToLongBits(sampleRate);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + ((sensorProperty == null) ? 0 : sensorProperty.hashCode());
        result = prime * result + ((channelUrl == null) ? 0 : channelUrl.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SignalMetaData other = (SignalMetaData) obj;
        if (channelDescription == null) {
            if (other.channelDescription != null)
                return false;
        } else if (!channelDescription.equals(other.channelDescription))
            return false;
        if (channelName == null) {
            if (other.channelName != null)
                return false;
        } else if (!channelName.equals(other.channelName))
            return false;
        if (channelNumber != other.channelNumber)
            return false;
        if (date == null) {
            if (other.date != null)
                return false;
        } else if (!date.equals(other.date))
            return false;
        if (propertyParameters == null) {
            if (other.propertyParameters != null)
                return false;
        } else if (!propertyParameters.equals(other.propertyParameters))
            return false;
        // Comparing bit patterns makes NaN equal to NaN but 0.0 unequal to -0.0, which stays
        // consistent with hashCode.
        if (Double.doubleToLongBits(sampleRate) != Double.doubleToLongBits(other.sampleRate))
            return false;
        if (sensorProperty == null) {
            if (other.sensorProperty != null)
                return false;
        } else if (!sensorProperty.equals(other.sensorProperty))
            return false;
        if (channelUrl == null) {
            if (other.channelUrl != null)
                return false;
        } else if (!channelUrl.equals(other.channelUrl))
            return false;
        return true;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public SignalMetaData setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
        return this;
    }

    public String getSystemId() {
        return systemId;
    }

}
