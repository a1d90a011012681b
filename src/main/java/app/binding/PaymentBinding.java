/*
 * Binds the activity_payment layout. inflate turns the layout into a view tree, and bind resolves
 * twelve child views under the root and wraps them with the root in one binding. Lookups run in a
 * fixed order from ivBg to tvViewPlans, and the first null result stops the sequence so the thrown
 * message names that view's id. progressNewsDetail is exposed not as a raw view but as a nested
 * GifContainerBinding, built from the view found under progress_news_detail.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class PaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  /**
   * Found under the snake_case id status_image rather than an id spelled like the field.
   */
  @NonNull
  public final AppCompatImageView statusImage;

  @NonNull
  public final LinearLayout llErrorView;

  @NonNull
  public final LinearLayout llSuccessView;

  /**
   * Nested binding over the view found under progress_news_detail; callers reach that view's
   * children through it.
   */
  @NonNull
  public final GifContainerBinding progressNewsDetail;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvExplore;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTryAgain;

  @NonNull
  public final TextView tvViewPaymentDetails;

  @NonNull
  public final TextView tvViewPlans;

  private PaymentBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView statusImage, @NonNull LinearLayout llErrorView,
      @NonNull LinearLayout llSuccessView, @NonNull GifContainerBinding progressNewsDetail,
      @NonNull TextView tvCountDown, @NonNull TextView tvExplore, @NonNull TextView tvMessage,
      @NonNull TextView tvStatus, @NonNull TextView tvTryAgain,
      @NonNull TextView tvViewPaymentDetails, @NonNull TextView tvViewPlans) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.statusImage = statusImage;
    this.llErrorView = llErrorView;
    this.llSuccessView = llSuccessView;
    this.progressNewsDetail = progressNewsDetail;
    this.tvCountDown = tvCountDown;
    this.tvExplore = tvExplore;
    this.tvMessage = tvMessage;
    this.tvStatus = tvStatus;
    this.tvTryAgain = tvTryAgain;
    this.tvViewPaymentDetails = tvViewPaymentDetails;
    this.tvViewPlans = tvViewPlans;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it always returns the layout root itself, which bind needs;
    // attachToParent is honoured by addView below instead.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.status_image;
      AppCompatImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.llErrorView;
      LinearLayout llErrorView = ViewBindings.findChildViewById(rootView, id);
      if (llErrorView == null) {
        break missingId;
      }

      id = R.id.llSuccessView;
      LinearLayout llSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (llSuccessView == null) {
        break missingId;
      }

      id = R.id.progress_news_detail;
      // Fetched as a plain View because only the nested binding below needs its concrete type.
      View progressNewsDetail = ViewBindings.findChildViewById(rootView, id);
      if (progressNewsDetail == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view; if
      // it throws, no later id is checked.
      GifContainerBinding binding_progressNewsDetail = GifContainerBinding.bind(progressNewsDetail);

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvExplore;
      TextView tvExplore = ViewBindings.findChildViewById(rootView, id);
      if (tvExplore == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTryAgain;
      TextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      id = R.id.tvViewPaymentDetails;
      TextView tvViewPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPaymentDetails == null) {
        break missingId;
      }

      id = R.id.tvViewPlans;
      TextView tvViewPlans = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPlans == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; this cast runs only after all twelve lookups
      // succeed, so a missing child is reported before a wrong root type.
      return new PaymentBinding((RelativeLayout) rootView, ivBg, statusImage, llErrorView,
          llSuccessView, binding_progressNewsDetail, tvCountDown, tvExplore, tvMessage, tvStatus,
          tvTryAgain, tvViewPaymentDetails, tvViewPlans);
    }
    // Example: with the first eight views present and tvStatus absent, id was last set to
    // R.id.tvStatus, so getResourceName resolves that id's name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
