/*
 * Logs a write's outcome: success at debug level, with the stack captured at creation added at
 * trace level, and failure at warn level with its cause. The logged creation and result values are
 * System.nanoTime readings, so only their difference is meaningful.
 */
package de.selsavel.server.connect;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of the {@link SendCallback} interface which only logs the result.
 */
public class DefaultSendCallback implements SendCallback {
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	private final long start;
	private final StackTraceElement[] stack;

	public DefaultSendCallback() {
		start = System.nanoTime();
		// Captured in the constructor, so trace output shows where the callback was created, not
		// where the result arrived.
		stack = Thread.currentThread().getStackTrace();
	}

	@Override
	public void writeSuccess() {

		if (logger.isDebugEnabled()) {
			logger.debug("write success: creationDate={} resultDate={}", start, System.nanoTime());
		}
		if (logger.isTraceEnabled()) {
			logger.trace("...{}", Arrays.toString(stack));
		}

	}

	@Override
	public void writeFailed(Throwable x) {
		logger.warn("write fail: creationDate={} resultDate={}", start, System.nanoTime(), x);

	}
}
