package paywall;

import com.gardania.starnews.hin.R;

/** The regular paywall's default texts. */
public final class StringIds {
  public static final int defaultPriceText = R.string.defaultPriceText;
  public static final int defaultTitleText = R.string.defaultTitleText;
}
