/*
 * Holds one request's timeouts and retry state. retry() either updates that state and returns,
 * which lets the caller try again, or rethrows the exception to end retrying. SSL causes and a
 * one-time timeout fallback are handled before any retry is counted. Other failures grow all three
 * timeouts and count against maxRetries. After the retries run out, the code may allow one last
 * try.
 */
package app.net.dispatch;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import app.http.error.RequestException;

/**
 * Retry policy for a request.
 */
public class RetryPolicy {

    /**
     * Read only in the constructor, so it affects only policies created after it is set. Zero or a
     * negative value gives 6000 ms.
     */
    public static int defaultTimeoutMs;

    /** 当前尝试请求的超时已经重试次数. */
    public int retryCount;

    /** The backoff multiplier for the policy. */
    public float backoffMultiplier = 0.5f;

    /**
     * With the default of 0, the first counted failure makes retryCount 1, which already takes the
     * exhausted branch.
     */
    public int maxRetries = 0;

    public int connectTimeoutMs;
    public int readTimeoutMs;
    public int writeTimeoutMs;

    public boolean retryPending = false;
    public boolean retryFinished = false;

    public boolean sslFallbackAllowed = true;
    public boolean sslFallbackUsed = false;
    public boolean sslFallbackReady = false;

    public boolean timeoutFallbackUsed = false;
    public boolean timeoutFallbackAllowed = false;
    public boolean timeoutFallbackDone = false;

    public boolean timeoutRetryAllowed = false;
    public boolean timeoutRetryUsed = false;

    public RetryPolicy() {
        connectTimeoutMs = defaultTimeoutMs <= 0 ? 6000 : defaultTimeoutMs;
        readTimeoutMs = defaultTimeoutMs <= 0 ? 6000 : defaultTimeoutMs;
        writeTimeoutMs = defaultTimeoutMs <= 0 ? 6000 : defaultTimeoutMs;
    }

    /**
     * 根据不同的Exception决定如何重试
     */
    public void retry(RequestException exception) throws RequestException {

        // 增加对SSLException的应对策略
        if (exception.getCause() != null) {
            // The SSL branch returns or throws before retryCount or the timeouts change, so SSL
            // fallbacks never use up counted retries.
            if (exception.getCause() instanceof SSLException) {

                // First SSL failure: retry once with the SSL fallback.
                if (sslFallbackAllowed) {
                    this.sslFallbackAllowed = false;
                    this.sslFallbackUsed = true;
                } else if (sslFallbackUsed && sslFallbackReady) {
                    // The SSL fallback failed as well: switch to the timeout fallback.
                    sslFallbackUsed = false;
                    // This branch needs sslFallbackReady to be true, and this class never sets it.
                    sslFallbackReady = false;
                    timeoutFallbackUsed = true;
                } else {
                    // Any other SSL failure is rethrown, for example a second one that arrives
                    // before the fallback is marked ready.
                    throw exception;
                }
                return;
            } else if (exception.getCause() instanceof SocketTimeoutException && timeoutFallbackAllowed) {
                // This is a one-time fallback for a socket timeout. It leaves retryCount and the
                // timeouts unchanged.
                this.timeoutFallbackAllowed = false;
                this.timeoutFallbackDone = true;
                return;
            }
        }

        retryCount++;
        // With a multiplier of 0.5, each timeout grows by half: 6000 becomes 9000, then 13500. The
        // compound assignment narrows back to int and drops any fraction.
        connectTimeoutMs += (connectTimeoutMs * backoffMultiplier);
        readTimeoutMs += (readTimeoutMs * backoffMultiplier);
        writeTimeoutMs += (writeTimeoutMs * backoffMultiplier);
        // While within maxRetries the method returns normally, so the caller retries with the
        // longer timeouts.
        if (retryCount <= maxRetries) {

        } else {
            // Retries exhausted.
            if (retryPending) {
                // A pending retry ends here once. It returns normally and sets retryFinished
                // instead of throwing.
                retryPending = false;
                retryFinished = true;
                return;
            }
            // One extra try for timeout, unknown host and connect failures.
            if (exception.getCause() != null &&
                timeoutRetryAllowed && (
                    exception.getCause() instanceof SocketTimeoutException ||
                    exception.getCause() instanceof UnknownHostException ||
                    exception.getCause() instanceof ConnectException)) {
                // This extra try is granted at most once, because timeoutRetryAllowed is cleared.
                // The next exhaustion throws.
                timeoutRetryUsed = true;
                timeoutRetryAllowed = false;
            } else {
                throw exception;
            }
        }
    }

    public int getCurrentRetryCount() {
        return retryCount;
    }

    public boolean hasSslFallbackUsed() {
        return sslFallbackUsed;
    }
}
