/*
 * Holds one boolean, set once by the constructor and never changed.
 */
package app.model2;

public final class FlagHolder {
    private final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
