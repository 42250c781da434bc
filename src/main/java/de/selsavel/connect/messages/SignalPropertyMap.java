/*
 * A HashMap of MetaParameter keys to untyped values. SignalMetaData uses the copy constructor in
 * clone() to duplicate its parameter map.
 */
package de.selsavel.connect.messages;

import java.util.HashMap;

public class SignalPropertyMap extends HashMap<SignalMetaData.MetaParameter, Object>{
    private static final long serialVersionUID = -5252192894254857756L;

    public SignalPropertyMap(SignalPropertyMap propertyParameters) {
        super(propertyParameters);
    }

    public SignalPropertyMap() {
    }
}
