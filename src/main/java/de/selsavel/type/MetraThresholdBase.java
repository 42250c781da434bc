/*
 * Immutable holder of a frequency and three per-axis amplitudes, compared by value.
 */
package de.selsavel.type;

import java.util.Objects;

public class MetraThresholdBase {

   /**
    * A plain int, unlike the double amplitudes, so equals compares it directly.
    */
   private final int frequency;
   private final double xAmplitude;
   private final double yAmplitude;
   private final double zAmplitude;
   
   public MetraThresholdBase(int frequency, double xAmplitude, double yAmplitude, double zAmplitude) {
      super();
      this.frequency = frequency;
      this.xAmplitude = xAmplitude;
      this.yAmplitude = yAmplitude;
      this.zAmplitude = zAmplitude;
   }

   public int getFrequency() {
      return frequency;
   }

   public double getxAmplitude() {
      return xAmplitude;
   }

   public double getyAmplitude() {
      return yAmplitude;
   }

   public double getzAmplitude() {
      return zAmplitude;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      if (getClass() != obj.getClass()) {
         return false;
      }
      MetraThresholdBase other = (MetraThresholdBase) obj;
      if (frequency != other.frequency) {
         return false;
      }
      if (Double.doubleToLongBits(xAmplitude) != Double.doubleToLongBits(other.xAmplitude)) {
         return false;
      }
      if (Double.doubleToLongBits(yAmplitude) != Double.doubleToLongBits(other.yAmplitude)) {
         return false;
      }
      if (Double.doubleToLongBits(zAmplitude) != Double.doubleToLongBits(other.zAmplitude)) {
         return false;
      }
      return true;
   }   

   @Override
   public int hashCode() {
      return Objects.hash(frequency, xAmplitude, yAmplitude, zAmplitude);
   }

   
}
