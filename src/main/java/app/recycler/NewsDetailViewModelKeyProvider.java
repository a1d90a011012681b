package app.recycler;

import keys.ClassKeyProvider;
import keys.ClassLookup;

public abstract class NewsDetailViewModelKeyProvider implements ClassKeyProvider {
    public static String getViewModelKey() {
        // checkNotNull guards the key, which comes from a constant literal.
        return (String) ClassLookup.checkNotNull(NewsDetailViewModelName.getClassName());
    }
}
