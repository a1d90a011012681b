package com.gardania.starnews.hin.listener;

import android.widget.ImageView;

/** Shows a story's bookmark state on its bookmark icon: saved, or not (removed). */
public interface BookMarkCallback {

    void showBookmarkIcon(ImageView bookmark);

    void showBookmarkRemoveIcon(ImageView bookmark);
}
