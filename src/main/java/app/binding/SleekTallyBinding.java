/*
 * Binds the election tally block, which contains a pager, a dots indicator inside a pager-dots
 * row, a scroll host and a title. It offers only bind. NewsDetailFragmentBindingImpl calls it on
 * the included view in its slot 5 when that slot is filled. bind checks five ids in order and
 * builds a binding that cannot be changed afterwards, with the root view exposed twice: once
 * through getRoot and once as the root field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.indicator.DotsIndicator;
import com.gardania.starnews.hin.views.AbpTextView;
import com.gardania.starnews.hin.views.NestedScrollableHost;

public final class SleekTallyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final LinearLayout pagerDots;

  /**
   * The same object as rootView: bind assigns it from the cast root and does not look it up by id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NestedScrollableHost scroller;

  @NonNull
  public final AbpTextView tvTitle;

  @NonNull
  public final ViewPager2 vpElection;

  private SleekTallyBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsIndicator dotsIndicator, @NonNull LinearLayout pagerDots,
      @NonNull ConstraintLayout root, @NonNull NestedScrollableHost scroller,
      @NonNull AbpTextView tvTitle, @NonNull ViewPager2 vpElection) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.pagerDots = pagerDots;
    this.root = root;
    this.scroller = scroller;
    this.tvTitle = tvTitle;
    this.vpElection = vpElection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate method, so this binding can only wrap a view that was already inflated
   * elsewhere, such as the included layout inside the news detail screen.
   */
  @NonNull
  public static SleekTallyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    missingId: {
      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.pager_dots;
      LinearLayout pagerDots = ViewBindings.findChildViewById(rootView, id);
      if (pagerDots == null) {
        break missingId;
      }

      // Needs no null check, since the root is the view that was passed in; it throws
      // ClassCastException if that view is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scroller;
      NestedScrollableHost scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AbpTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_election;
      ViewPager2 vpElection = ViewBindings.findChildViewById(rootView, id);
      if (vpElection == null) {
        break missingId;
      }

      // rootView and root refer to the same ConstraintLayout; both casts succeed or fail together.
      return new SleekTallyBinding((ConstraintLayout) rootView, dotsIndicator, pagerDots, root,
          scroller, tvTitle, vpElection);
    }
    // Only the five looked-up ids can reach this point; for example, a missing vp_election reports
    // R.id.vp_election.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
