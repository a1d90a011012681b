package paywall;

import com.gardania.starnews.hin.R;

/** The ids of the regular paywall's views that its bindings find by id. */
public final class IdRes {
  public static final int contentLayout = R.id.contentLayout;
}
