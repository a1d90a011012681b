package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the key of the photo slider view model.
 */
public abstract class PhotoSliderViewModelKey implements Factory {
    public static String getViewModelKey() {
        // The lookup result is cast to String, so any other type throws ClassCastException.
        return (String) Preconditions.checkNotNullFromProvides(PhotoSliderViewModelClassName.getViewModelClassName());
    }
}
