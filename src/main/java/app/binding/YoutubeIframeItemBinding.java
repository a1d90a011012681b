/*
 * Binds the item_iframe_youtube layout, whose root is a LinearLayout, to typed fields for an
 * embedded video item: a PlayerWebView inside a media frame and card, the icons ivBuzz,
 * ivFSYTMute, ivFullScreenClose, ivTTFullScreen and ivYTMute, a subtitle, and an included header
 * section. inflate builds the view and calls bind, which looks up thirteen children in a fixed
 * order and creates the binding only when all of them are present. The header is wrapped in a
 * HeaderSectionBinding, so its inner views are reached through the include field. The first ID not
 * found is turned into a resource name and reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.youtube.PlayerWebView;

public final class YoutubeIframeItemBinding implements ViewBinding {
    /**
     * Private root returned by getRoot, typed as LinearLayout because bind casts the given view to
     * that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clFSIcons;

    @NonNull
    public final ConstraintLayout clParent;

    @NonNull
    public final CardView cvYTCardView;

    /**
     * Holds the binding of the included header layout rather than a view, built from the view
     * found under R.id.include.
     */
    @NonNull
    public final HeaderSectionBinding include;

    @NonNull
    public final AppCompatImageView ivBuzz;

    /**
     * All five icon fields are AppCompatImageView; a layout element of another type under these
     * IDs fails the typed assignment in bind.
     */
    @NonNull
    public final AppCompatImageView ivFSYTMute;

    @NonNull
    public final AppCompatImageView ivFullScreenClose;

    @NonNull
    public final AppCompatImageView ivTTFullScreen;

    @NonNull
    public final AppCompatImageView ivYTMute;

    @NonNull
    public final FrameLayout mainMediaFrame;

    @NonNull
    public final TextView tvPlayerSubTitle;

    @NonNull
    public final ConstraintLayout watchingYTLL;

    /**
     * The app's PlayerWebView; this class only locates it and loads nothing into it.
     */
    @NonNull
    public final PlayerWebView webPlayer;

    private YoutubeIframeItemBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clFSIcons, @NonNull ConstraintLayout clParent,
            @NonNull CardView cvYTCardView, @NonNull HeaderSectionBinding include,
            @NonNull AppCompatImageView ivBuzz, @NonNull AppCompatImageView ivFSYTMute,
            @NonNull AppCompatImageView ivFullScreenClose, @NonNull AppCompatImageView ivTTFullScreen,
            @NonNull AppCompatImageView ivYTMute, @NonNull FrameLayout mainMediaFrame,
            @NonNull TextView tvPlayerSubTitle, @NonNull ConstraintLayout watchingYTLL,
            @NonNull PlayerWebView webPlayer) {
        this.rootView = rootView;
        this.clFSIcons = clFSIcons;
        this.clParent = clParent;
        this.cvYTCardView = cvYTCardView;
        this.include = include;
        this.ivBuzz = ivBuzz;
        this.ivFSYTMute = ivFSYTMute;
        this.ivFullScreenClose = ivFullScreenClose;
        this.ivTTFullScreen = ivTTFullScreen;
        this.ivYTMute = ivYTMute;
        this.mainMediaFrame = mainMediaFrame;
        this.tvPlayerSubTitle = tvPlayerSubTitle;
        this.watchingYTLL = watchingYTLL;
        this.webPlayer = webPlayer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YoutubeIframeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; addView below attaches
        // it on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_iframe_youtube, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YoutubeIframeItemBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block, so after a break it still holds the ID that
        // failed.
        int id;
        missingId: {
            // Lookups run in this fixed order, and each break skips every later check, so only the
            // first missing view is named.
            id = R.id.clFSIcons;
            ConstraintLayout clFSIcons = ViewBindings.findChildViewById(rootView, id);
            if (clFSIcons == null) {
                break missingId;
            }

            id = R.id.clParent;
            ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
            if (clParent == null) {
                break missingId;
            }

            id = R.id.cvYTCardView;
            CardView cvYTCardView = ViewBindings.findChildViewById(rootView, id);
            if (cvYTCardView == null) {
                break missingId;
            }

            id = R.id.include;
            // The included header's root is fetched as a plain View; HeaderSectionBinding.bind
            // resolves its inner views before the icon lookups below run.
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            HeaderSectionBinding binding_include = HeaderSectionBinding.bind(include);

            id = R.id.ivBuzz;
            AppCompatImageView ivBuzz = ViewBindings.findChildViewById(rootView, id);
            if (ivBuzz == null) {
                break missingId;
            }

            id = R.id.ivFSYTMute;
            AppCompatImageView ivFSYTMute = ViewBindings.findChildViewById(rootView, id);
            if (ivFSYTMute == null) {
                break missingId;
            }

            id = R.id.ivFullScreenClose;
            AppCompatImageView ivFullScreenClose = ViewBindings.findChildViewById(rootView, id);
            if (ivFullScreenClose == null) {
                break missingId;
            }

            id = R.id.ivTTFullScreen;
            AppCompatImageView ivTTFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (ivTTFullScreen == null) {
                break missingId;
            }

            id = R.id.ivYTMute;
            AppCompatImageView ivYTMute = ViewBindings.findChildViewById(rootView, id);
            if (ivYTMute == null) {
                break missingId;
            }

            id = R.id.main_media_frame;
            FrameLayout mainMediaFrame = ViewBindings.findChildViewById(rootView, id);
            if (mainMediaFrame == null) {
                break missingId;
            }

            id = R.id.tvPlayerSubTitle;
            TextView tvPlayerSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayerSubTitle == null) {
                break missingId;
            }

            id = R.id.watchingYTLL;
            ConstraintLayout watchingYTLL = ViewBindings.findChildViewById(rootView, id);
            if (watchingYTLL == null) {
                break missingId;
            }

            id = R.id.webPlayer;
            // webPlayer is checked last, so a layout missing only the player view still runs every
            // other lookup, including the nested header bind, before failing.
            PlayerWebView webPlayer = ViewBindings.findChildViewById(rootView, id);
            if (webPlayer == null) {
                break missingId;
            }

            // All thirteen lookups succeeded; the cast requires the item's root to be a
            // LinearLayout and throws ClassCastException otherwise.
            return new YoutubeIframeItemBinding((LinearLayout) rootView, clFSIcons, clParent,
                    cvYTCardView, binding_include, ivBuzz, ivFSYTMute, ivFullScreenClose, ivTTFullScreen,
                    ivYTMute, mainMediaFrame, tvPlayerSubTitle, watchingYTLL, webPlayer);
        }
        // Example: if everything up to ivYTMute is found but main_media_frame is not, id is
        // R.id.main_media_frame and the message ends with id/main_media_frame.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
