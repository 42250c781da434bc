/*
 * Tests DebugTools timing with profiling switched on through a system property. Entry and exit
 * texts name the calling method, and an exit only reports timing for an entry under the same
 * suffix.
 */
package de.selsavel.tools;

import static org.junit.jupiter.api.Assertions.*;

import config.AppConfig;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * DebugTools reads profileEnabled once, when it is loaded; no other test loads it.
 */
class DebugToolsTest {

	@BeforeAll
	static void enableProfile() {
		// The property is set before DebugTools is first loaded. The reset makes AppConfig read it
		// again.
		System.setProperty("profileEnabled", "true");
		AppConfig.reset();
	}

	@AfterAll
	static void clear() {
		System.clearProperty("profileEnabled");
		// Removes the property so that later tests see profiling in its default state.
		AppConfig.reset();
	}

	@Test
	void timesEntryToExit() {
		assertTrue(DebugTools.entry().startsWith("entry: de.selsavel.tools.DebugToolsTest.timesEntryToExit"));
		String exit = DebugTools.exit();
		assertTrue(exit.startsWith("exit: de.selsavel.tools.DebugToolsTest.timesEntryToExit"), exit);
		assertTrue(exit.contains("took ") && exit.contains("sum "), exit);

		DebugTools.entry("a");
		assertFalse(DebugTools.exit("b").contains("took"), "an exit under another suffix has no start");
	}
}
