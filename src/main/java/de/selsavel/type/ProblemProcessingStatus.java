/*
 * Processing states ordered by a progress value, plus two fixed subsets of those states.
 */
package de.selsavel.type;

import java.util.List;

public enum ProblemProcessingStatus implements Localizable {
   COMMITTED(0),
   WORK(1),
   DONE(2),
   AUTO_IGNORED(3),
   IGNORED(4),
   FINAL_AUTO_IGNORED(5);
   
   /**
    * Equals the declaration index for every constant, and compareProgressTo uses this value rather
    * than the ordinal.
    */
   int progressValue;
   
   private ProblemProcessingStatus(int progressValue) {
      this.progressValue = progressValue;
   }

   /**
    * Omits AUTO_IGNORED and FINAL_AUTO_IGNORED, and List.of makes the list unmodifiable.
    */
   public static final List<ProblemProcessingStatus> USER_VISIBLE_STATUS = List.of(
         COMMITTED,
         WORK,
         DONE,
         IGNORED
         );
   public static final List<ProblemProcessingStatus> USER_FINAL_STATES = List.of(
         DONE,
         FINAL_AUTO_IGNORED
         );
   /**
    * = 0: Status sind gleich im Fortschritt
    * < 0: Status this ist näher dran an ProblemProcessingStatus COMMITTED als status
    * > 0: Status this ist weiter weg von ProblemProcessingStatus COMMITTED als status
    * @param status Vergleichsstatus
    * @return Differenz
    */
   public int compareProgressTo(ProblemProcessingStatus status) {
      // Plain subtraction of progress values: DONE compared with WORK gives 2 - 1 = 1, and
      // COMMITTED compared with IGNORED gives 0 - 4 = -4.
      return progressValue - status.progressValue;
   }
}
