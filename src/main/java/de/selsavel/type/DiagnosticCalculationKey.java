package de.selsavel.type;

/**
 * An implementation of this interface must be able to uniquely identify a diagnostic algorithm.
 */
@FunctionalInterface
public interface DiagnosticCalculationKey {
	/**
	 * The id corresponds to a definite diagnostic algorithm.
	 * Each algorithm must have a unique id.
	 */
	public String getId();
}
