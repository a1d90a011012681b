package app.injection;

import app.keys.ClassKeyProvider;
import app.keys.ClassLookup;

/**
 * Provides the key of the photo slider view model.
 */
public abstract class PhotoSliderViewModelKey implements ClassKeyProvider {
    public static String getViewModelKey() {
        // The lookup result is cast to String, so any other type throws ClassCastException.
        return (String) ClassLookup.lookup(PhotoSliderViewModelClassName.getViewModelClassName());
    }
}
