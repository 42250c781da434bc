/*
 * Six plain constants with no fields or behaviour, naming axes X, Y, Z and other readings.
 */
package de.selsavel.type;

public enum MetraProperty {
   X,
   Y,
   Z,
   VECTOR,
   FREQUENCY,
   BATTERY;
}
