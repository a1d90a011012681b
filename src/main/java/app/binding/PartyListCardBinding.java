package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.CustomProgressBar;
import com.gardania.starnews.hin.views.AbpTextView;

/**
 * ViewBinding for a party-list card row with a {@code MaterialCardView} root.
 * It has no inflate methods; it is bound from an existing view.
 */
public final class PartyListCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootCard;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout partyList;

  /**
   * The {@code seekBar} {@code CustomProgressBar} in the party-list card row.
   */
  @NonNull
  public final CustomProgressBar seatBar;

  /**
   * The {@code tvParty} {@code TextView} in the party-list card row.
   */
  @NonNull
  public final AbpTextView partyName;

  /**
   * The {@code tvSeatsToWin} {@code TextView} in the party-list card row.
   */
  @NonNull
  public final AbpTextView seatsToWinText;

  /**
   * The {@code viewOverLimitView} {@code View} in the party-list card row.
   */
  @NonNull
  public final View viewOverLimitView;

  /**
   * rootCard and cardView always hold the same card when built by bind.
   */
  private PartyListCardBinding(@NonNull MaterialCardView rootCard,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout partyList,
      @NonNull CustomProgressBar seatBar, @NonNull AbpTextView partyName,
      @NonNull AbpTextView seatsToWinText,
      @NonNull View viewOverLimitView) {
    this.rootCard = rootCard;
    this.cardView = cardView;
    this.partyList = partyList;
    this.seatBar = seatBar;
    this.partyName = partyName;
    this.seatsToWinText = seatsToWinText;
    this.viewOverLimitView = viewOverLimitView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  /**
   * This is the only way to create this binding, from a view already inflated with a
   * MaterialCardView root.
   */
  @NonNull
  public static PartyListCardBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a wrong root type throws ClassCastException even if
    // children are missing.
    MaterialCardView rootCard = (MaterialCardView) rootView;
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Five required lookups: party list, bar, party name, seats text, over-limit view. The first
    // missing one is reported.
    missingId: {
      LinearLayout partyList = ViewBindings.findChildViewById(rootView, R.id.llPartyList);
      if (partyList == null) {
        id = R.id.llPartyList;
        break missingId;
      }

      // The view with id seekBar must be a CustomProgressBar, or the typed assignment throws
      // ClassCastException.
      CustomProgressBar seekBar = ViewBindings.findChildViewById(rootView, R.id.seekBar);
      if (seekBar == null) {
        id = R.id.seekBar;
        break missingId;
      }

      AbpTextView tvParty = ViewBindings.findChildViewById(rootView, R.id.tvParty);
      if (tvParty == null) {
        id = R.id.tvParty;
        break missingId;
      }

      AbpTextView tvSeatsToWin = ViewBindings.findChildViewById(rootView, R.id.tvSeatsToWin);
      if (tvSeatsToWin == null) {
        id = R.id.tvSeatsToWin;
        break missingId;
      }

      // Bound as a plain View, so any view class with this id passes.
      View viewOverLimitView = ViewBindings.findChildViewById(rootView, R.id.viewOverLimitView);
      if (viewOverLimitView == null) {
        id = R.id.viewOverLimitView;
        break missingId;
      }

      // The card is passed twice. cardView has no separate id lookup.
      return new PartyListCardBinding(rootCard, rootCard, partyList, seekBar, tvParty, tvSeatsToWin,
          viewOverLimitView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
