package paywall;

import com.gardania.starnews.hin.R;

/** The regular paywall's colours. */
public final class ColorIds {
  public static final int defaultBackground = R.color.defaultBackground;
}
