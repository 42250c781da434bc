/*
 * Maps numeric operation-mode codes to modes, each tied to a group, a measurement unit and a key
 * string. The constructor fixes each constant's unit from its group. Only the unstandardized
 * acceleration group gets millimetres per square second; every other group, including UNKNOWN,
 * gets millimetres per second. Lookup goes from a raw code through fromOperationCode to a
 * constant, whose group, unit and key are then read through getters, and getOperationMode gives
 * the code back. The codes are sparse, so many integers between 0 and 134 match no constant at
 * all.
 */
package de.selsavel.type;

import java.util.Optional;
import java.util.stream.Stream;

public enum MetraOperationMode {
   /**
    * The second argument is the numeric code that fromOperationCode matches against. Codes must
    * stay unique across all constants, because the lookup returns whichever match it finds first
    * and duplicates would make the result ambiguous.
    */
   UNSTANDARDIZED_ACCELERATION_80HZ                      (MetraOperationModeGroup.UNSTANDARDIZED_ACCELERATION  ,  0, "deviceconfiguration.opmode.unnormed_acceleration80hz"),
   UNSTANDARDIZED_ACCELERATION_315HZ                     (MetraOperationModeGroup.UNSTANDARDIZED_ACCELERATION  ,  1, "deviceconfiguration.opmode.unnormed_acceleration315hz"),
   UNSTANDARDIZED_VELOCITY_80HZ                          (MetraOperationModeGroup.UNSTANDARDIZED_VELOCITY      ,  2, "deviceconfiguration.opmode.unnormed_velocity80hz"),
   UNSTANDARDIZED_VELOCITY_315HZ                         (MetraOperationModeGroup.UNSTANDARDIZED_VELOCITY      ,  3, "deviceconfiguration.opmode.unnormed_velocity315hz"),   
   /**
    * Codes in this group are not contiguous: 34, 35, 38, 39, 42, 43, 47, 50, 51, 54, 55, 58 and 59
    * have no constant, so fromOperationCode returns an empty Optional for them.
    */
   DIN_4150_3_PERMANENT_INDUSTRY_FOUNDATION              (MetraOperationModeGroup.DIN_4150_3                   , 32, "deviceconfiguration.opmode.din.perm.ind.found"),
   DIN_4150_3_PERMANENT_INDUSTRY_CEILING                 (MetraOperationModeGroup.DIN_4150_3                   , 33, "deviceconfiguration.opmode.din.perm.ind.ceil"),
   DIN_4150_3_PERMANENT_RESIDENTIAL_FOUNDATION           (MetraOperationModeGroup.DIN_4150_3                   , 36, "deviceconfiguration.opmode.din.perm.resi.found"),
   DIN_4150_3_PERMANENT_RESIDENTIAL_CEILING              (MetraOperationModeGroup.DIN_4150_3                   , 37, "deviceconfiguration.opmode.din.perm.resi.ceil"),
   DIN_4150_3_PERMANENT_LANDMARK_FOUNDATION              (MetraOperationModeGroup.DIN_4150_3                   , 40, "deviceconfiguration.opmode.din.perm.landm.found"),
   DIN_4150_3_PERMANENT_LANDMARK_CEILING                 (MetraOperationModeGroup.DIN_4150_3                   , 41, "deviceconfiguration.opmode.din.perm.landm.ceil"),
   DIN_4150_3_PERMANENT_PIPE_STEEL                       (MetraOperationModeGroup.DIN_4150_3                   , 44, "deviceconfiguration.opmode.din.perm.pipe.steel"),
   DIN_4150_3_PERMANENT_PIPE_CONCRETE                    (MetraOperationModeGroup.DIN_4150_3                   , 45, "deviceconfiguration.opmode.din.perm.pipe.concrete"),
   DIN_4150_3_PERMANENT_PIPE_PLASTIC                     (MetraOperationModeGroup.DIN_4150_3                   , 46, "deviceconfiguration.opmode.din.perm.pipe.plastic"),
   DIN_4150_3_SHORTTERM_INDUSTRY_FOUNDATION              (MetraOperationModeGroup.DIN_4150_3                   , 48, "deviceconfiguration.opmode.din.short.ind.found"),
   DIN_4150_3_SHORTTERM_INDUSTRY_CEILING                 (MetraOperationModeGroup.DIN_4150_3                   , 49, "deviceconfiguration.opmode.din.short.ind.ceil"),
   DIN_4150_3_SHORTTERM_RESIDENTIAL_FOUNDATION           (MetraOperationModeGroup.DIN_4150_3                   , 52, "deviceconfiguration.opmode.din.short.resi.found"),
   DIN_4150_3_SHORTTERM_RESIDENTIAL_CEILING              (MetraOperationModeGroup.DIN_4150_3                   , 53, "deviceconfiguration.opmode.din.short.resi.ceil"),
   DIN_4150_3_SHORTTERM_LANDMARK_FOUNDATION              (MetraOperationModeGroup.DIN_4150_3                   , 56, "deviceconfiguration.opmode.din.short.landm.found"),
   DIN_4150_3_SHORTTERM_LANDMARK_CEILING                 (MetraOperationModeGroup.DIN_4150_3                   , 57, "deviceconfiguration.opmode.din.short.landm.ceil"),
   DIN_4150_3_SHORTTERM_PIPE_STEEL                       (MetraOperationModeGroup.DIN_4150_3                   , 60, "deviceconfiguration.opmode.din.short.pipe.steel"),
   DIN_4150_3_SHORTTERM_PIPE_CONCRETE                    (MetraOperationModeGroup.DIN_4150_3                   , 61, "deviceconfiguration.opmode.din.short.pipe.concrete"),
   DIN_4150_3_SHORTTERM_PIPE_PLASTIC                     (MetraOperationModeGroup.DIN_4150_3                   , 62, "deviceconfiguration.opmode.din.short.pipe.plastic"),
   /**
    * Only codes 64 and 65 belong to this group, and codes 66 through 95 match nothing.
    */
   BS_7385_RESIDENTIAL                                   (MetraOperationModeGroup.BS_7385                      , 64, "deviceconfiguration.opmode.bs.resi"),
   BS_7385_INDUSTRY                                      (MetraOperationModeGroup.BS_7385                      , 65, "deviceconfiguration.opmode.bs.ind"),
   SN_640312_A_OCCASIONAL_VIBRATION_VERY_LITTLE_SENSITIVE (MetraOperationModeGroup.SN_640312_A                 , 96, "deviceconfiguration.opmode.sn.occa.verylittlesensitive"),
   SN_640312_A_OCCASIONAL_VIBRATION_LITTLE_SENSITIVE      (MetraOperationModeGroup.SN_640312_A                 , 97, "deviceconfiguration.opmode.sn.occa.littlesensitive"),
   SN_640312_A_OCCASIONAL_VIBRATION_NORMAL_SENSITIVE      (MetraOperationModeGroup.SN_640312_A                 , 98, "deviceconfiguration.opmode.sn.occa.normalsensitive"),
   SN_640312_A_OCCASIONAL_VIBRATION_STRONG_SENSITIVE      (MetraOperationModeGroup.SN_640312_A                 , 99, "deviceconfiguration.opmode.sn.occa.strongsensitive"),
   SN_640312_A_FREQUENT_VIBRATION_VERY_LITTLE_SENSITIVE   (MetraOperationModeGroup.SN_640312_A                 ,100, "deviceconfiguration.opmode.sn.freq.verylittlesensitive"),
   SN_640312_A_FREQUENT_VIBRATION_LITTLE_SENSITIVE        (MetraOperationModeGroup.SN_640312_A                 ,101, "deviceconfiguration.opmode.sn.freq.littlesensitive"),
   SN_640312_A_FREQUENT_VIBRATION_NORMAL_SENSITIVE        (MetraOperationModeGroup.SN_640312_A                 ,102, "deviceconfiguration.opmode.sn.freq.normalsensitive"),
   SN_640312_A_FREQUENT_VIBRATION_STRONG_SENSITIVE        (MetraOperationModeGroup.SN_640312_A                 ,103, "deviceconfiguration.opmode.sn.freq.strongsensitive"),
   SN_640312_A_PERMANENT_VIBRATION_VERY_LITTLE_SENSITIVE  (MetraOperationModeGroup.SN_640312_A                 ,104, "deviceconfiguration.opmode.sn.perm.verylittlesensitive"),
   SN_640312_A_PERMANENT_VIBRATION_LITTLE_SENSITIVE       (MetraOperationModeGroup.SN_640312_A                 ,105, "deviceconfiguration.opmode.sn.perm.littlesensitive"),
   SN_640312_A_PERMANENT_VIBRATION_NORMAL_SENSITIVE       (MetraOperationModeGroup.SN_640312_A                 ,106, "deviceconfiguration.opmode.sn.perm.normalsensitive"),
   SN_640312_A_PERMANENT_VIBRATION_STRONG_SENSITIVE       (MetraOperationModeGroup.SN_640312_A                 ,107, "deviceconfiguration.opmode.sn.perm.strongsensitive"),
   /**
    * Code 131 is skipped between the permanent and single-vibration entries, so looking it up
    * yields an empty Optional.
    */
   CIRC_DU_230786_PERMANENT_RESILIENT                     (MetraOperationModeGroup.CIRC_DU_230786              ,128, "deviceconfiguration.opmode.circ.perm.resil"),
   CIRC_DU_230786_PERMANENT_SENSITIVE                     (MetraOperationModeGroup.CIRC_DU_230786             ,129, "deviceconfiguration.opmode.circ.perm.sensitive"),
   CIRC_DU_230786_PERMANENT_STRONG_SENSITIVE              (MetraOperationModeGroup.CIRC_DU_230786             ,130, "deviceconfiguration.opmode.circ.perm.strongsensitive"),
   CIRC_DU_230786_SINGLE_VIBRATIONS_RESILIENT             (MetraOperationModeGroup.CIRC_DU_230786             ,132, "deviceconfiguration.opmode.circ.single.resil"),
   CIRC_DU_230786_SINGLE_VIBRATIONS_SENSITIVE             (MetraOperationModeGroup.CIRC_DU_230786             ,133, "deviceconfiguration.opmode.circ.single.sensitive"),
   CIRC_DU_230786_SINGLE_VIBRATIONS_STRONG_SENSITIVE      (MetraOperationModeGroup.CIRC_DU_230786             ,134, "deviceconfiguration.opmode.circ.single.strongsensitive"),
   /**
    * UNKNOWN carries code -1, so fromOperationCode(-1) returns this constant rather than an empty
    * Optional. Any other unlisted code yields empty, never UNKNOWN.
    */
   UNKNOWN(MetraOperationModeGroup.UNKNOWN, -1, "deviceconfiguration.opmode.unknown");
   
   /**
    * The constructor reads the group to choose the unit, and getOperationModeGroup exposes it to
    * callers.
    */
   public enum MetraOperationModeGroup {
      UNSTANDARDIZED_ACCELERATION,
      UNSTANDARDIZED_VELOCITY,
      DIN_4150_3,
      BS_7385,
      SN_640312_A,
      CIRC_DU_230786,
      UNKNOWN;
   }
   
   /**
    * The code passed in the constructor, not the enum ordinal, so reordering the constants leaves
    * the codes unchanged.
    */
   private final int operationModeNr;
   /**
    * Never passed in; it is derived from the group in the constructor.
    */
   private final PropertyUnit propertyUnit;
   /**
    * The key string given per constant, read only through getStringRepresentation.
    */
   private String stringRepresentation;
   private final MetraOperationModeGroup opModeGroup;
  
   MetraOperationMode(MetraOperationModeGroup group, int operationModeNr, String stringRepresentation) {
      this.opModeGroup = group;
      this.operationModeNr = operationModeNr;
      // The condition checks only for the acceleration group. UNSTANDARDIZED_VELOCITY_80HZ and every
      // standardized or UNKNOWN mode fall to MilliMeterPerSecond, while
      // UNSTANDARDIZED_ACCELERATION_315HZ gets MilliMeterPerSquareSecond. A new acceleration-based
      // group would get MilliMeterPerSecond unless this condition names it.
      this.propertyUnit = group == MetraOperationModeGroup.UNSTANDARDIZED_ACCELERATION ? PropertyUnit.MilliMeterPerSquareSecond : PropertyUnit.MilliMeterPerSecond;
      this.stringRepresentation = stringRepresentation;
   }

   
   /**
    * Scans all constants linearly on each call and returns the one whose code equals the argument.
    * For example, 33 yields DIN_4150_3_PERMANENT_INDUSTRY_CEILING, 34 yields an empty Optional and
    * -1 yields UNKNOWN. findAny gives a fixed answer here only because the codes are unique.
    */
   public static Optional<MetraOperationMode> fromOperationCode(int operationModeNr) {
      return Stream.of(MetraOperationMode.values()).filter(type -> type.operationModeNr == operationModeNr).findAny();
   }

   /**
    * Returns the numeric code, which fromOperationCode maps back to this same constant.
    */
   public int getOperationMode() {
      return operationModeNr;
   }

   public MetraOperationModeGroup getOperationModeGroup() {
      return opModeGroup;
   }

   public PropertyUnit getPropertyUnit() {
      return propertyUnit;
   }

   public String getStringRepresentation() {
      return this.stringRepresentation;
   }
}
