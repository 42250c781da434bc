package de.selsavel.type;

import java.util.List;

/**
 * Is able to compress a series of values of the same type into a compressed
 * value of this type.
 */
public interface Compressible<T extends Compressible<T>> {

	/**
	 * Compresses the given compressible value together with the state of this type.
	 * 
	 * @param compressibleValue the value compressed so far, may be null
	 */
	T compress(T compressibleValue);

	/**
	 * Compresses a list of values, skipping null entries. The values must
	 * be sorted ascending according to the compression policy.
	 * 
	 * @param compressibleValues
	 */
	public static <C extends Compressible<C>> C compress(List<C> compressibleValues) {
		C state = null;
		for (C currentState : compressibleValues) {
			if (currentState == null)
				continue;
			state = currentState.compress(state);
		}
		return state;
	}
}
