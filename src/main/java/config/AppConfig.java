/*
 * Loads settings from a resource bundle into a map, lets JVM system properties override them, and
 * answers typed lookups that fall back to a default. The static get() lazily builds one shared
 * instance, taking the bundle name from the app.properties system property. The public constructor
 * builds a separate instance for a named bundle. A lookup treats a missing key, a null value, or a
 * value that is wholly an unresolved ${...} placeholder as absent. reset() drops the shared
 * instance so the next static get() loads again.
 */
package config;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * liest die Konfiguration über properties Dateien ein.
 * 
 */
public class AppConfig {

	/**
	 * Shared instance, created by the first static get() and cleared by reset().
	 */
	private static AppConfig instance = null;

	private ResourceBundle bundle;
	private Map<String, String> mapConfig = new HashMap<>();

	protected static Logger logger = LoggerFactory.getLogger(AppConfig.class);

	/**
	 * Matches only a value that is a placeholder as a whole, since matches() must cover the full
	 * string: "${HOME}" matches, but "a${b}" and "${a}x" do not.
	 */
	private static final Pattern patternVariable = Pattern.compile("\\$\\{.+\\}");

	private AppConfig() {

		String cfgPath = System.getProperty("app.properties");
		// An unset or empty property falls back to the default bundle name.
		if (cfgPath == null || cfgPath.isEmpty()) {
			cfgPath = "selsavel";
		}

		init(cfgPath);
	}

	private void init(String bundleName) {

		logger.info("init app config '{}' from {} ", bundleName, new File("").getAbsolutePath());

		// ResourceBundle.getBundle throws MissingResourceException when no bundle of that name is
		// found.
		bundle = ResourceBundle.getBundle(bundleName, Locale.ROOT);

		for (String key : bundle.keySet()) {
			logger.debug("config: {}={}", key, System.getProperty(key, bundle.getString(key)));
			// A system property with the same key takes precedence over the bundle value.
			mapConfig.put(key, System.getProperty(key, bundle.getString(key)));
		}

		// Override with system properties
		for (Object key : System.getProperties().keySet()) {
			logger.debug("config: {}={}", key, System.getProperty(key.toString()));
			// The map also gets every system property, including keys that are not in the bundle,
			// so lookups can see JVM properties too.
			mapConfig.put(key.toString(), System.getProperty(key.toString()));
		}

		logger.debug("AppConfig: {}", mapConfig);

	}

	public AppConfig(String bundleName) {
		init(bundleName);
	}

	/**
	 * Later calls return the same object until reset() is called.
	 */
	public static AppConfig get() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public String get(String key) {
		return get(key, null);
	}

	/**
	 * Throws NullPointerException for a null key. True only if the key maps to a non-null value
	 * that is not a bare placeholder.
	 */
	private boolean isValidEntry(String key) {
		Objects.requireNonNull(key);
		if (mapConfig.containsKey(key) && mapConfig.get(key) != null) {

			String value = mapConfig.get(key);
			// check for unresolvable variable
			return !patternVariable.matcher(value).matches();

		}
		return false;

	}

	/**
	 * The default is converted with toString(), so any object can serve as one; a null default
	 * gives null.
	 */
	public String get(String key, Object def) {
		if (!isValidEntry(key)) {
			if (def != null)
				return def.toString();
			else
				return null;
		}
		return mapConfig.get(key);
	}

	/**
	 * The default covers only absent entries; a stored value that is not an integer, such as
	 * "12a", throws NumberFormatException.
	 */
	public int get(String key, int def) {
		if (!isValidEntry(key))
			return def;
		return Integer.parseInt(mapConfig.get(key));
	}

	/**
	 * Boolean.parseBoolean gives true only for "true", ignoring case, so a stored "yes" or "1"
	 * returns false, not the default.
	 */
	public boolean get(String key, boolean def) {
		if (!isValidEntry(key))
			return def;
		return Boolean.parseBoolean(mapConfig.get(key));
	}

	/**
	 * Changes only this instance's map in memory; a null value makes the key count as absent in
	 * later lookups.
	 */
	public void set(String key, String value) {
		mapConfig.put(key, value);
	}

	@Override
	public String toString() {
		return mapConfig.toString();
	}

	public int getInt(String key, int def) {
		return get(key, def);
	}

	/**
	 * The next static get() builds a new instance, so the bundle and system properties are read
	 * again.
	 */
	public static void reset() {
		instance = null;

	}

}
