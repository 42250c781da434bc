/*
 * Tests state and code types: threshold equality, compressing DiagnosticStates to the most urgent
 * one, ids and localizer keys, and lookups of operation modes and message types by numeric code,
 * which give Optional.empty for codes without a constant.
 */
package de.selsavel.type;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class StatesTest {

	@Test
	void equalThresholdsAreOneSetEntry() {
		// Equal field values give equal hashes and equals, so the set keeps one entry.
		assertEquals(1, new HashSet<>(List.of(new MetraThresholdBase(10, 1.5, 2, 3), new MetraThresholdBase(10, 1.5, 2, 3))).size());
	}

	@Test
	void compressionKeepsMostUrgentState() {
		// The null entry is skipped, and CRITICAL outranks OPTIMAL and LONG_TERM.
		assertEquals(DiagnosticState.CRITICAL, Compressible.compress(Arrays.asList(DiagnosticState.OPTIMAL, null,
				DiagnosticState.CRITICAL, DiagnosticState.LONG_TERM)));
		// LOW_TERM outranks UNKNOWN.
		assertEquals(DiagnosticState.LOW_TERM, Compressible.compress(List.of(DiagnosticState.LOW_TERM, DiagnosticState.UNKNOWN)));
		// An empty list compresses to null.
		assertNull(Compressible.compress(List.<DiagnosticState>of()));
	}

	@Test
	void idsOfDiagramTypesAndLocalizables() {
		assertEquals("DiagramType.RawSignal", DiagramType.RawSignal.getId());
		assertEquals(DiagramType.RawSignal, DiagramType.fromId("DiagramType.RawSignal"));
		// An unknown id maps to None instead of throwing.
		assertEquals(DiagramType.None, DiagramType.fromId("DiagramType.Unknown"));
		assertEquals("diagnosticState.critical_fault.title", DiagnosticState.CRITICAL_FAULT.toTitleLocalizerID());
		assertEquals("problemCategory.bearing_damage", ProblemCategory.BEARING_DAMAGE.toLocalizerId());
	}

	@Test
	void operationModesFromCodes() {
		// get() would throw NoSuchElementException if code 33 had no constant.
		MetraOperationMode mode = MetraOperationMode.fromOperationCode(33).get();
		assertEquals(MetraOperationMode.DIN_4150_3_PERMANENT_INDUSTRY_CEILING, mode);
		assertEquals(MetraOperationMode.MetraOperationModeGroup.DIN_4150_3, mode.getOperationModeGroup());
		assertEquals(PropertyUnit.MilliMeterPerSecond, mode.getPropertyUnit());
		assertEquals("deviceconfiguration.opmode.din.perm.ind.ceil", mode.getStringRepresentation());
		assertEquals(PropertyUnit.MilliMeterPerSquareSecond, MetraOperationMode.fromOperationCode(1).get().getPropertyUnit());
		assertEquals(Optional.empty(), MetraOperationMode.fromOperationCode(34));
		// Code −1 maps to UNKNOWN, while code 34 gives no value at all.
		assertEquals(MetraOperationMode.UNKNOWN, MetraOperationMode.fromOperationCode(-1).get());
	}

	@Test
	void messageTypesFromCodes() {
		assertEquals(MetraMessageType.ERROR, MetraMessageType.fromMessageCode(2).get());
		assertEquals(Optional.empty(), MetraMessageType.fromMessageCode(3));
	}

	@Test
	void processingStatusProgressAndLists() {
		// The result is signed: DONE is 1 ahead of WORK, and COMMITTED is 4 behind IGNORED.
		assertEquals(1, ProblemProcessingStatus.DONE.compareProgressTo(ProblemProcessingStatus.WORK));
		assertEquals(-4, ProblemProcessingStatus.COMMITTED.compareProgressTo(ProblemProcessingStatus.IGNORED));
		// AUTO_IGNORED is not shown to users.
		assertFalse(ProblemProcessingStatus.USER_VISIBLE_STATUS.contains(ProblemProcessingStatus.AUTO_IGNORED));
		assertEquals(List.of(ProblemProcessingStatus.DONE, ProblemProcessingStatus.FINAL_AUTO_IGNORED),
				ProblemProcessingStatus.USER_FINAL_STATES);
	}
}
