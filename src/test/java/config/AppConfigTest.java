/*
 * Tests AppConfig lookups: typed reads with defaults from the apptest bundle, system properties
 * overriding the bundle, unresolved placeholders treated as absent, and the shared instance that
 * AppConfig.get keeps until reset.
 */
package config;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AppConfigTest {

	@AfterEach
	void clearProperties() {
		// Each test ends by clearing its properties and dropping the shared instance, so later
		// tests start from the default bundle.
		System.clearProperty("app.properties");
		System.clearProperty("port");
		AppConfig.reset();
	}

	@Test
	void readsTypedValuesFromBundle() {
		AppConfig config = new AppConfig("apptest");
		assertEquals("bundle", config.get("name"));
		assertEquals(8025, config.get("port", 1));
		assertTrue(config.get("flag", false));
		assertEquals("fallback", config.get("absent", "fallback"));
		// The type of the default decides the parse, and the text "bundle" is not an int.
		assertThrows(NumberFormatException.class, () -> config.get("name", 1));
	}

	@Test
	void systemPropertyWinsOverBundle() {
		System.setProperty("port", "9000");
		assertEquals(9000, new AppConfig("apptest").getInt("port", 1));
	}

	@Test
	void placeholderCountsAsAbsent() {
		AppConfig config = new AppConfig("apptest");
		assertNull(config.get("unresolved"));
		assertEquals("fallback", config.get("unresolved", "fallback"));
		assertEquals(7, config.get("unresolved", 7));
	}

	@Test
	void sharedInstanceReadsNamedOrDefaultBundle() {
		assertFalse(AppConfig.get().get("profileEnabled", true));
		System.setProperty("app.properties", "apptest");
		// The first get built the shared instance from the default bundle, so setting
		// app.properties afterwards has no effect.
		assertNull(AppConfig.get().get("name"), "the instance is kept until reset");
		AppConfig.reset();
		assertEquals("bundle", AppConfig.get().get("name"));
	}
}
