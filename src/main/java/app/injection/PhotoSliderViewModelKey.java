package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the key of the photo slider view model.
 */
public abstract class PhotoSliderViewModelKey implements Factory {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(PhotoSliderViewModelClassName.getViewModelClassName());
    }
}
