/*
 * Lists physical dimensions, each with an optional default symbol, and finds the units that belong
 * to each one.
 */
package de.selsavel.type;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public enum PropertyDimension {
   Acceleration("a"),
   Speed("v"),
   Time("t"),
   Frequency("f"),
   Percent,
   RotFreq("f"),
   Displacement("x"),
   None,
   Voltage("U"),
   Current("I"),
   Angle,
   Length("l"),
   Phase("Φ"),
   State,
   VoltagePerAcceleration,
   Date("d"),
   Pressure("p"),
   Force("F"),
   Order("O"),
   Entity,
   Ratio,
   Rotations("R"),
   GeoCoordinate,
   Temperature("θ"),
   Mass("m");
   
   private String defaultSymbol;
   
   /**
    * Dimensions declared without a symbol get an empty default symbol. Symbols are not unique:
    * Frequency and RotFreq both use "f".
    */
   private PropertyDimension() {
      this("");
   }
   
   private PropertyDimension(String defaultSymbol) {
      this.defaultSymbol = defaultSymbol;
   }

   public String getDefaultSymbol() {
      return this.defaultSymbol;
   }
   
   public List<PropertyUnit> getAvailableUnits() {
      // Keeps every PropertyUnit whose dimension is this one, so a dimension with no units gives
      // an empty list.
      List<PropertyUnit> result = Arrays.asList(PropertyUnit.values()).stream().filter(unit -> unit.getDimension() == this).collect(Collectors.toList());
      // Sorts by ascending scale. Collections.sort is stable, so units of equal scale keep their
      // declaration order.
      Collections.sort(result,(u1, u2) -> Double.compare(u1.getScale(),u2.getScale()));
      return result;
   }
}
