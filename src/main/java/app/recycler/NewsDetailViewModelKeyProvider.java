/*
 * Provides the NewsDetailViewModel class name string as a key, checked non-null through Dagger.
 */
package app.recycler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NewsDetailViewModelKeyProvider implements Factory {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(NewsDetailViewModelName.getClassName());
    }
}
