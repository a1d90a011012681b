package com.gardania.starnews.hin.exo;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Full screen dialog used during video playback; on back press it leaves full screen
 * first when full screen is still active.
 */
public final class FullscreenBackDialog extends Dialog {

    final Context context;
    final ExoPlayerHolder holder;
    final FrameLayout layout;

    FullscreenBackDialog(Context context, ExoPlayerHolder holder, FrameLayout layout) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        this.holder = holder;
        this.layout = layout;
    }

    /**
     * A single press both restores the normal layout and then dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        if (ExoPlayerHolder.isFullscreen(holder)) {
            ExoPlayerHolder.exitFullscreen(holder, context, layout);
        }

        super.onBackPressed();
    }

}
