/*
 * Binds one row of the tally party list: a ConstraintLayout root with an icon and an acquired
 * score label. inflate creates the row layout and passes it to bind. bind finds the two children
 * and exposes the root both through getRoot and as clContainer.
 */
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

public final class TallyPartyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AbpTextView tvAcquiredScore;

  private TallyPartyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull AppCompatImageView ivIcon,
      @NonNull AbpTextView tvAcquiredScore) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivIcon = ivIcon;
    this.tvAcquiredScore = tvAcquiredScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TallyPartyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so bind always receives the row root.
    View root = inflater.inflate(R.layout.row_sleek_tally_party_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TallyPartyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // clContainer is the root itself, taken between the two lookups. No missing-id failure can
      // come from it, only a ClassCastException for a non-ConstraintLayout root.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.tvAcquiredScore;
      AbpTextView tvAcquiredScore = ViewBindings.findChildViewById(rootView, id);
      if (tvAcquiredScore == null) {
        break missingId;
      }

      return new TallyPartyItemBinding((ConstraintLayout) rootView, clContainer, ivIcon,
          tvAcquiredScore);
    }
    // Example: with tvAcquiredScore missing, id was reassigned after the ivIcon step, so the
    // message names tvAcquiredScore rather than ivIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
