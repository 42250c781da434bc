package de.selsavel.type;

/**
 * This type describes the diagnostic state of a property of a machine. It is calculated from
 * one or more conditions which each describe the current "healthiness" of the property. For example
 * if a bearing is in a critical state, the {@link DiagnosticState#CRITICAL} state is set here.
 * 
 * All diagnostic states have a different urgency value which helps to compare them.
 *
 */
public enum DiagnosticState implements Compressible<DiagnosticState>, Localizable {

	OPTIMAL(0),
	UNKNOWN(1),
	CONFIGURATION_NEEDED(2), //Constraints not possible with current data
	LONG_TERM(3),			//Further monitoring
	MEDIUM_TERM(4),			//Maintenance may be needed soon
	INCONSISTENT(5),		//Inconsistent data
	CRITICAL_FAULT(6),		//Fault
	CRITICAL_DAMAGE(7),		//Damage
	LOW_TERM(8),			//Maintenance needed as soon as possible
	CRITICAL(9),
	;
	
	private final int urgencyValue;
	
	private DiagnosticState(int urgencyValue) {
		this.urgencyValue = urgencyValue;
	}
	
	/**
	 * Compares 2 diagnostic states. The state with the higher urgency comes before the other.
	 */
	public int compareUrgencyTo(DiagnosticState state) {
		return state.urgencyValue - urgencyValue;
	}
	
	/**
	 * Localizer ID to get the localized title of this diagnostic state.
	 */
	public String toTitleLocalizerID() {
		return toLocalizerId() + ".title";
	}

	@Override
	public DiagnosticState compress(DiagnosticState compressibleValue) {
		if (compressibleValue == null)
			return this;
		int compare = compareUrgencyTo(compressibleValue);
		return (compare < 0) ? this : compressibleValue;
	}
}
