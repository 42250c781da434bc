/*
 * Measures the time spent between paired entry and exit calls, but only if the profileEnabled
 * setting was true when the class was initialized. entry stores a nanoTime start keyed by the
 * calling class, method, thread id and optional suffix. exit, called with the same suffix from the
 * same method and thread, removes that start and adds the elapsed time to a running total per
 * class and method (not per thread). It then returns a text line for logging. When profiling is
 * off, both return just "entry" or "exit" and record nothing.
 */
package de.selsavel.tools;

import config.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DebugTools {
	/**
	 * Read once at class initialization, so later config changes have no effect.
	 */
	private static boolean profileEnabled = AppConfig.get().get("profileEnabled", false);
	private static Map<String, Long> mapStarts = new ConcurrentHashMap<>();
	/**
	 * A plain HashMap, so every access to it happens inside synchronized(mapSums).
	 */
	private static Map<String, Long> mapSums = new HashMap<>();

	private static String getKey(StackTraceElement st, Thread ct) {
		return getKey(st, ct, "");
	}

	private static String getKey(StackTraceElement st, Thread ct, String suffix) {
		return String.format("%s:%s:%s:%s", st.getClassName(), st.getMethodName(), ct.getId(), suffix);
	}

	private static String getSumKey(StackTraceElement st, Thread ct) {
		return st.getClassName() + "." + st.getMethodName();
	}

	/**
	 * The unsuffixed sum key joins with "." and this one with ":", so suffixed and unsuffixed
	 * measurements of the same method never share a total.
	 */
	private static String getSumKey(StackTraceElement st, Thread ct, String suffix) {
		return String.format("%s:%s:%s", st.getClassName(), st.getMethodName(), suffix);
	}

	public static String entry() {
		if (!profileEnabled)
			return "entry";
		Thread ct = Thread.currentThread();
		StackTraceElement[] st = ct.getStackTrace();
		// Index 2 skips the getStackTrace and entry frames, leaving the method that called entry.
		String key = getKey(st[2], ct);
		// A second entry with the same key before exit overwrites the earlier start.
		mapStarts.put(key, System.nanoTime());
		return String.format("entry: %s", st[2].toString());
	}
	
	public static String entry(String suffix) {
		if (!profileEnabled)
			return "entry";
		Thread ct = Thread.currentThread();
		StackTraceElement[] st = ct.getStackTrace();
		String key = getKey(st[2], ct, suffix);
		mapStarts.put(key, System.nanoTime());
		return String.format("entry: %s", st[2].toString());
	}
	
	public static String exit() {
		if (!profileEnabled)
			return "exit";
		Thread ct = Thread.currentThread();
		StackTraceElement[] st = ct.getStackTrace();
		String key = getKey(st[2], ct);
		String sumKey = getSumKey(st[2], ct);
		// Removing the start means a repeated exit without a new entry reports no timing.
		Long start = mapStarts.remove(key);
		String result = "exit: " + Thread.currentThread().getStackTrace()[2].toString();
		if (start != null) {
			long took = System.nanoTime() - start;
			long sum = 0;
			synchronized (mapSums) {
				sum = mapSums.getOrDefault(sumKey, 0l) + took;
				mapSums.put(sumKey, sum);
			}
			// Integer division truncates to whole milliseconds, e.g. 2,500,000 ns prints as 2 ms.
			result += "\n\ttook " + took / 1000000 + " ms\n\tsum " + sum / 1000000 + " ms";
		}
		return result;
	}
	
	public static String exit(String suffix) {
		if (!profileEnabled)
			return "exit";
		Thread ct = Thread.currentThread();
		StackTraceElement[] st = ct.getStackTrace();
		String key = getKey(st[2], ct, suffix);
		String sumKey = getSumKey(st[2], ct, suffix);
		Long start = mapStarts.remove(key);
		String result = "exit: " + Thread.currentThread().getStackTrace()[2].toString();
		if (start != null) {
			long took = System.nanoTime() - start;
			long sum = 0;
			synchronized (mapSums) {
				sum = mapSums.getOrDefault(sumKey, 0l) + took;
				mapSums.put(sumKey, sum);
			}
			result += "\n\ttook " + took / 1000000 + " ms\n\tsum " + sum / 1000000 + " ms";
		}
		return result;
	}
}
