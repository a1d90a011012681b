/*
 * Holds one long value, set once by the constructor and never changed.
 */
package app.model2;

public final class TimestampHolder {
    private final long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }
}
