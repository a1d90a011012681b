package app.injection;

/**
 * Provides the class name of the photo slider view model.
 */
public abstract class PhotoSliderViewModelClassName {
    public static String getViewModelClassName() {
        // Fully qualified name. It must change if the view model class is moved or renamed.
        return "com.gardania.starnews.hin.ui.detailPages.galleryslider.PhotoSliderViewModel";
    }
}
