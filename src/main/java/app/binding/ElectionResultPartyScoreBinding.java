/*
 * Binds the row_election_result_party_score layout: inflate builds it unattached and hands the
 * root to bind, which looks up an icon, two texts and a line view in a fixed order and stops at
 * the first one missing.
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

public final class ElectionResultPartyScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AbpTextView tvPartyName;

  @NonNull
  public final AbpTextView tvPartyScore;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View viewBottomLine;

  private ElectionResultPartyScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AbpTextView tvPartyName,
      @NonNull AbpTextView tvPartyScore, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvPartyName = tvPartyName;
    this.tvPartyScore = tvPartyScore;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectionResultPartyScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_election_result_party_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectionResultPartyScoreBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id set.
    int id;
    // Lookups run icon, name, score, line; if both tvPartyName and viewBottomLine are missing, the
    // message names tvPartyName because the block exits at the first null.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvPartyName;
      AbpTextView tvPartyName = ViewBindings.findChildViewById(rootView, id);
      if (tvPartyName == null) {
        break missingId;
      }

      id = R.id.tvPartyScore;
      AbpTextView tvPartyScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPartyScore == null) {
        break missingId;
      }

      id = R.id.viewBottomLine;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The root is cast only after all four views are found, so a wrong root class surfaces here,
      // not before the lookups.
      return new ElectionResultPartyScoreBinding((ConstraintLayout) rootView, ivIcon, tvPartyName,
          tvPartyScore, viewBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
