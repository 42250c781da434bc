/*
 * Fixed set of problem kinds with no fields or behaviour.
 */
package de.selsavel.type;

public enum ProblemCategory implements Localizable {
   BEARING_DAMAGE,
   BEARING_FAULT,
   ROTATING_UNBALANCE_FAULT,
   ISO_PROBLEM,
   CONFIGURATION_PROBLEM,
   GENERAL_PROBLEM;
}
