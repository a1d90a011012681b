/*
 * When clear is called, this listener clears the ComponentRegistry and marks itself as cleared.
 * Its closeables set starts out empty in the package-private constructor.
 */
package app.hilt.viewmodel;

import runtime.ComponentRegistry;

import hilt.entrypoint.ClearableListener;
import hilt.entrypoint.ScopedListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ViewModelCleaner implements ClearableListener, ScopedListener {
    private final Set<Object> closeables;
    /**
     * Becomes true in clear, and nothing shown ever sets it back to false.
     */
    private boolean cleared;

    ViewModelCleaner() {
        this.closeables = new HashSet<>();
        this.cleared = false;
    }

    public void clear() {
        ComponentRegistry.clearAll();
        cleared = true;
        Iterator<Object> it = closeables.iterator();
        if (it.hasNext()) {
            androidx.compose.foundation.gestures.a_2.a(it.next());
            throw null;
        }
    }
}
