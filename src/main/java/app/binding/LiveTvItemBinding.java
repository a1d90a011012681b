/*
 * Binds the item_live_tv layout, whose root is a LinearLayout, to typed fields for a live-video
 * item: a PlayerView in a media frame, a progress bar, several icons, a label, and an included
 * header section. inflate creates the layout and hands it to bind, which looks up twelve child
 * views in a fixed order and builds the binding only when every one is found. The header is
 * wrapped in its own HeaderSectionBinding, so its inner views are reached through the include
 * field. The first ID that cannot be found stops the lookup and is reported by name in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.gardania.starnews.hin.R;

public final class LiveTvItemBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, typed as LinearLayout because bind casts the given
     * root to that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView exoFullscreenIcon;

    /**
     * Holds the binding of the included header layout rather than a view; it is built from the
     * view found under R.id.include.
     */
    @NonNull
    public final HeaderSectionBinding include;

    @NonNull
    public final ImageView ivLiveIcon;

    @NonNull
    public final TextView liveButton1;

    @NonNull
    public final LinearLayout liveTVAudioLayout;

    @NonNull
    public final CardView liveTvTopCardView;

    @NonNull
    public final FrameLayout mainMediaFrame;

    @NonNull
    public final ImageView muteBtn;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * This class only looks the PlayerView up and does not set a player on it.
     */
    @NonNull
    public final PlayerView vidPlayerView;

    @NonNull
    public final ConstraintLayout watchingLiveLL;

    private LiveTvItemBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull ImageView exoFullscreenIcon,
            @NonNull HeaderSectionBinding include, @NonNull ImageView ivLiveIcon,
            @NonNull TextView liveButton1, @NonNull LinearLayout liveTVAudioLayout,
            @NonNull CardView liveTvTopCardView, @NonNull FrameLayout mainMediaFrame,
            @NonNull ImageView muteBtn, @NonNull ProgressBar progressBar,
            @NonNull PlayerView vidPlayerView, @NonNull ConstraintLayout watchingLiveLL) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.exoFullscreenIcon = exoFullscreenIcon;
        this.include = include;
        this.ivLiveIcon = ivLiveIcon;
        this.liveButton1 = liveButton1;
        this.liveTVAudioLayout = liveTVAudioLayout;
        this.liveTvTopCardView = liveTvTopCardView;
        this.mainMediaFrame = mainMediaFrame;
        this.muteBtn = muteBtn;
        this.progressBar = progressBar;
        this.vidPlayerView = vidPlayerView;
        this.watchingLiveLL = watchingLiveLL;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveTvItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; attaching is done by
        // addView below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_live_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveTvItemBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block, so it still holds the last ID tried when a
        // break leaves the block.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first missing view, so only that one
            // is reported even when later views are missing too.
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.exo_fullscreen_icon;
            ImageView exoFullscreenIcon = ViewBindings.findChildViewById(rootView, id);
            if (exoFullscreenIcon == null) {
                break missingId;
            }

            id = R.id.include;
            // The included layout's root is fetched as a plain View because its type belongs to
            // the other layout; HeaderSectionBinding.bind then resolves the views inside it before
            // the remaining lookups here run.
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            HeaderSectionBinding binding_include = HeaderSectionBinding.bind(include);

            id = R.id.iv_live_icon;
            ImageView ivLiveIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveIcon == null) {
                break missingId;
            }

            id = R.id.live_button1;
            TextView liveButton1 = ViewBindings.findChildViewById(rootView, id);
            if (liveButton1 == null) {
                break missingId;
            }

            id = R.id.liveTVAudioLayout;
            LinearLayout liveTVAudioLayout = ViewBindings.findChildViewById(rootView, id);
            if (liveTVAudioLayout == null) {
                break missingId;
            }

            id = R.id.liveTvTopCardView;
            CardView liveTvTopCardView = ViewBindings.findChildViewById(rootView, id);
            if (liveTvTopCardView == null) {
                break missingId;
            }

            id = R.id.main_media_frame;
            FrameLayout mainMediaFrame = ViewBindings.findChildViewById(rootView, id);
            if (mainMediaFrame == null) {
                break missingId;
            }

            id = R.id.mute_btn;
            ImageView muteBtn = ViewBindings.findChildViewById(rootView, id);
            if (muteBtn == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.vid_player_view;
            PlayerView vidPlayerView = ViewBindings.findChildViewById(rootView, id);
            if (vidPlayerView == null) {
                break missingId;
            }

            id = R.id.watchingLiveLL;
            ConstraintLayout watchingLiveLL = ViewBindings.findChildViewById(rootView, id);
            if (watchingLiveLL == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast requires the root to be a
            // LinearLayout and throws ClassCastException otherwise.
            return new LiveTvItemBinding((LinearLayout) rootView, constraintLayout,
                    exoFullscreenIcon, binding_include, ivLiveIcon, liveButton1, liveTVAudioLayout,
                    liveTvTopCardView, mainMediaFrame, muteBtn, progressBar, vidPlayerView,
                    watchingLiveLL);
        }
        // Example: if every view before include is found but include is not, id still equals
        // R.id.include, and the message ends with a name of the form package:id/include.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
