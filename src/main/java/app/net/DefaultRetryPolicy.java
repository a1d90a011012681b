package app.net;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

public class DefaultRetryPolicy implements RetryPolicy {

    /**
     * Grows on every retry call, including the one that then throws.
     */
    private int currentTimeout;
    /** The current retry count. */
    private int retryCount;

    /** The maximum number of retries. */
    private final int maxRetries;

    /** The backoff multiplier for the policy. */
    private final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this(2500, 1, 1.0f);
    }


    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        retryCount++;
        // Adds currentTimeout times the multiplier: with the defaults of 2500 ms and 1.0, the
        // first retry raises it to 5000 ms.
        currentTimeout += (int)(currentTimeout * backoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    @Override
    public int getCurrentTimeout() {
        return currentTimeout;
    }

    /**
     * Constructs a new retry policy.
     * @param initialTimeoutMs The initial timeout for the policy.
     * @param maxNumRetries The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeout = initialTimeoutMs;
        this.maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    protected boolean hasAttemptRemaining() {
        // Compared after the increment, so with maxRetries 1 the first retry passes and the second
        // throws.
        return retryCount <= maxRetries;
    }
}
