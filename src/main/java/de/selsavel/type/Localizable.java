/*
 * Builds localizer ids such as diagramType.rmstrend from the implementing class's simple name and
 * name().
 */
package de.selsavel.type;

import java.beans.Introspector;

public interface Localizable {

	String name();
	
	default String toLocalizerId() {
		return String.format("%s.%s", 
				Introspector.decapitalize(getClass().getSimpleName()), 
				name().toLowerCase());
	}

}
