/*
 * Pairs an int index with a boolean. Both are fixed at construction and read back through the two
 * getters.
 */
package app.model2;

public final class IndexedFlag {
    private final int index;
    private final boolean enabled;

    public IndexedFlag(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

    public final int getIndex() { return index; }
    public final boolean getEnabled() { return enabled; }
}
