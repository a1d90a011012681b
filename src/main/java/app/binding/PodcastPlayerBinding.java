/*
 * Binds a podcast player card whose root is a CardView, giving typed fields for its container,
 * cover image, title, description, and play-pause and close icons. Only bind is offered, so the
 * card must already be inflated, for example inside a larger layout, before it is wrapped. bind
 * checks six child IDs in a fixed order and either builds the binding or throws, naming the first
 * ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class PodcastPlayerBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot as a CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout podcastContainer;

    /**
     * Each field's type must match the widget in the layout, since findChildViewById's generic
     * result is assigned to the declared local type in bind; podcastClose and podcastPlayPause are
     * AppCompatImageView while podcastImage is a plain ImageView.
     */
    @NonNull
    public final AppCompatImageView podcastClose;

    @NonNull
    public final ImageView podcastImage;

    @NonNull
    public final AppCompatImageView podcastPlayPause;

    @NonNull
    public final TextView podcastDescription;

    @NonNull
    public final TextView podcastTitle;

    private PodcastPlayerBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout podcastContainer, @NonNull AppCompatImageView podcastClose,
            @NonNull ImageView podcastImage, @NonNull AppCompatImageView podcastPlayPause,
            @NonNull TextView podcastDescription, @NonNull TextView podcastTitle) {
        this.rootView = rootView;
        this.podcastContainer = podcastContainer;
        this.podcastClose = podcastClose;
        this.podcastImage = podcastImage;
        this.podcastPlayPause = podcastPlayPause;
        this.podcastDescription = podcastDescription;
        this.podcastTitle = podcastTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PodcastPlayerBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so the throw after it can name the view that
        // was missing.
        int id;
        missingId: {
            id = R.id.podcast_container;
            ConstraintLayout podcastContainer = ViewBindings.findChildViewById(rootView, id);
            if (podcastContainer == null) {
                break missingId;
            }

            id = R.id.podcast_close;
            AppCompatImageView podcastClose = ViewBindings.findChildViewById(rootView, id);
            if (podcastClose == null) {
                break missingId;
            }

            id = R.id.podcast_image;
            ImageView podcastImage = ViewBindings.findChildViewById(rootView, id);
            if (podcastImage == null) {
                break missingId;
            }

            id = R.id.podcast_play_pause;
            AppCompatImageView podcastPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (podcastPlayPause == null) {
                break missingId;
            }

            id = R.id.podcast_description;
            TextView podcastDescription = ViewBindings.findChildViewById(rootView, id);
            if (podcastDescription == null) {
                break missingId;
            }

            id = R.id.podcast_title;
            TextView podcastTitle = ViewBindings.findChildViewById(rootView, id);
            if (podcastTitle == null) {
                break missingId;
            }

            // All six views exist at this point; the cast to CardView fails with
            // ClassCastException if the card's root is another type.
            return new PodcastPlayerBinding((CardView) rootView, podcastContainer, podcastClose,
                    podcastImage, podcastPlayPause, podcastDescription, podcastTitle);
        }
        // getResourceName turns the numeric ID into package:type/name form; a card lacking only
        // its title, for example, yields a name ending in id/podcast_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
