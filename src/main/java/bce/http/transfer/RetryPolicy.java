package bce.http.transfer;

import app.net.util.CommonUtils;

import veldarex.net.base.BceServiceException;
import veldarex.net.base.ClientException;

import bce.client.config.BceErrorCodes;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

/**
 * A retry policy with exponential backoff.
 */
public final class RetryPolicy {
	
	/**
	 * The base delay in milliseconds for the backoff.
	 */
	public static final int BASE_DELAY_MILLIS = 300;
	
	/**
	 * The max retries for error codes defined by BCE.
	 */
	public final int maxErrorRetries;
	
	/**
	 * The max delay in millisecond for sending a request.
	 */
	public final long maxDelayMillis;

	/**
	 * Creates a new instance of <code>RetryPolicy</code>.
	 *
	 * @param maxErrorRetry
	 *            The max retries after an error has been return from the
	 *            server, and it should be non-negative.
	 * @param maxDelayInMillis
	 *            The max time which doesn't do any processes for retry, and it
	 *            should be non-negative.
	 * @param defaultsMask
	 *            Bit 0 selects the default of 3 retries, bit 1 the default
	 *            delay of 30000 milliseconds.
	 */
	public RetryPolicy(int maxErrorRetry, long maxDelayInMillis, int defaultsMask) {
		// A set mask bit overrides the argument. Example: RetryPolicy(0, 0L, 3) gives 3 retries
		// and 30000 ms.
		this.maxErrorRetries = (defaultsMask & 1) != 0 ? 3 : maxErrorRetry;
		this.maxDelayMillis = (defaultsMask & 2) != 0 ? 30000L : maxDelayInMillis;
		// The checks run after defaults are applied, so a negative argument is ignored when its
		// bit is set.
		CommonUtils.checkArgument(this.maxErrorRetries >= 0, "maxErrorRetry should be a non-negative.");
		CommonUtils.checkArgument(this.maxDelayMillis >= 0, "maxDelayInMillis should be a non-negative.");
	}

	
	/**
	 * Returns the delay between the current try and the next try, or 0 if
	 * no retry should be performed.
	 * 
	 * @param ex
	 *            The <code>ClientException</code> that has been thrown.
	 * @param attempt
	 *            The number of attempts that the call of this policy has been
	 *            initiated.
	 * @return The delay time of this policy.
	 */
	public long computeBackoffDelay(@Nullable ClientException ex, int attempt) {
		// A null exception means the call succeeded, so the result is 0 (no retry).
		if (!shouldRetry(ex))
			return 0;
		if (attempt < 0)
			return 0;
		// Delay is 300 * 2^(attempt + 1): attempt 0 gives 600 ms, 1 gives 1200 ms, 2 gives 2400
		// ms.
		return BASE_DELAY_MILLIS * (1 << (attempt + 1));
	}
	
	/**
	 * Whether a retry should be performed for the exception.
	 * 
	 * @param ex
	 *            The <code>ClientException</code> object which contains internal factors
	 *            of the exception to handle. It is always <code>null</code> if
	 *            no exception occurs.
	 * @return <code>true</code> for a retry should be performed;
	 *         <code>false</code> otherwise.
	 */
	private static boolean shouldRetry(@Nullable ClientException ex) {
		if (ex == null)
			return false;
		// A cause of IOException is retried before any service status is checked.
		if (ex.getCause() instanceof IOException) {
			return true;
		}
		if (ex instanceof BceServiceException) {
			BceServiceException serviceEx = (BceServiceException) ex;
			// Server errors 500, 502 and 503 and timeout 408 are retried, and so are the expired
			// or skewed-time error codes.
			if (serviceEx.getStatusCode() == 500 || serviceEx.getStatusCode() == 502
					|| serviceEx.getStatusCode() == 503)
				return true;
			String errorCode = serviceEx.getErrorCode();
			if (BceErrorCodes.REQUEST_EXPIRED.equals(errorCode))
				return true;
			if (BceErrorCodes.REQUEST_TIME_TOO_SKEWED.equals(errorCode))
				return true;
			if (serviceEx.getStatusCode() == 408)
				return true;
		}
		return false;
	}
}
