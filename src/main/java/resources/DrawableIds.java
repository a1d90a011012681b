package resources;

import com.gardania.starnews.hin.R;

/** The paywall SDK's drawables. */
public final class DrawableIds {
    public static final int fab = R.drawable.sytaro_fab;
}
