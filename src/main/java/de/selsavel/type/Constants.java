package de.selsavel.type;

public class Constants {
	/**
	 * Standard gravity acceleration in m/s².
	 */
	public static final double a_1g = 9.80665;		
}
