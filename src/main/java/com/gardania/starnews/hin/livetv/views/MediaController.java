package com.gardania.starnews.hin.livetv.views;

import android.content.Context;

/**
 * The video players' controls, with a listener for their full-screen button.
 */
public class MediaController extends android.widget.MediaController {

    public interface FullScreenToggleListener {
        void ToggleScreen();
    }

    public MediaController(Context context) {
        super(context);
    }
}
