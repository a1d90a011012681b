package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

/**
 * ViewBinding for the {@code row_liveblog_feed} layout.
 */
public final class LiveBlogRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The root {@code ConstraintLayout} of the live-blog feed row.
   */
  @NonNull
  public final ConstraintLayout rowLayout;

  /**
   * The {@code ImageView} used as the live-blog article row's dot.
   */
  @NonNull
  public final AppCompatImageView blogDot;

  /**
   * The {@code ImageView} used as the live-blog article row's line.
   */
  @NonNull
  public final AppCompatImageView lineIcon;

  /**
   * The {@code TextView} used to display the live-blog article row's time.
   */
  @NonNull
  public final AbpTextView articleTime;

  /**
   * The {@code TextView} used to display the live-blog article row's title.
   */
  @NonNull
  public final AbpTextView articleTitle;

  /**
   * rootLayout and rowLayout always hold the same object when built by bind.
   */
  private LiveBlogRowBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rowLayout,
      @NonNull AppCompatImageView blogDot, @NonNull AppCompatImageView lineIcon,
      @NonNull AbpTextView articleTime,
      @NonNull AbpTextView articleTitle) {
    this.rootLayout = rootLayout;
    this.rowLayout = rowLayout;
    this.blogDot = blogDot;
    this.lineIcon = lineIcon;
    this.articleTime = articleTime;
    this.articleTitle = articleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LiveBlogRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added by hand so bind gets the row's root.
    View root = inflater.inflate(R.layout.row_liveblog_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBlogRowBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // even when children are also missing.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Four required lookups: dot, line, time, title. The first missing one is reported.
    missingId: {
      AppCompatImageView blogDot = ViewBindings.findChildViewById(rootView, R.id.ivBlogDot);
      if (blogDot == null) {
        id = R.id.ivBlogDot;
        break missingId;
      }

      AppCompatImageView lineIcon = ViewBindings.findChildViewById(rootView, R.id.ivLine);
      if (lineIcon == null) {
        id = R.id.ivLine;
        break missingId;
      }

      AbpTextView articleTime = ViewBindings.findChildViewById(rootView, R.id.tvArticleTime);
      if (articleTime == null) {
        id = R.id.tvArticleTime;
        break missingId;
      }

      AbpTextView articleTitle = ViewBindings.findChildViewById(rootView, R.id.tvArticleTitle);
      if (articleTitle == null) {
        id = R.id.tvArticleTitle;
        break missingId;
      }

      // The root is passed twice. rowLayout is the root itself and has no id lookup of its own.
      return new LiveBlogRowBinding(rootLayout, rootLayout, blogDot, lineIcon, articleTime,
          articleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
