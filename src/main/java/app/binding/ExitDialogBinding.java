/*
 * Holds typed references to the views of the exit dialog layout, whose root is a LinearLayout with
 * yes and no labels, a message and two inner containers. Both inflate methods build the layout and
 * hand it to bind. bind looks up each required child by id and throws if one is absent. The result
 * keeps the root for getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class ExitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exitNo;

  @NonNull
  public final LinearLayout exitParent;

  @NonNull
  public final RelativeLayout exitSap;

  @NonNull
  public final TextView exitYes;

  @NonNull
  public final TextView tvMessage;

  private ExitDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView exitNo,
      @NonNull LinearLayout exitParent, @NonNull RelativeLayout exitSap,
      @NonNull TextView exitYes, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.exitNo = exitNo;
    this.exitParent = exitParent;
    this.exitSap = exitSap;
    this.exitYes = exitYes;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with a parent and true it would return the
    // parent. That way bind always receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent throws a NullPointerException here, so a parent is
      // required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first id that was not found.
    // Lookups run in the order shown.
    missingId: {
      id = R.id.exit_no;
      TextView exitNo = ViewBindings.findChildViewById(rootView, id);
      if (exitNo == null) {
        break missingId;
      }

      id = R.id.exit_parent;
      LinearLayout exitParent = ViewBindings.findChildViewById(rootView, id);
      if (exitParent == null) {
        break missingId;
      }

      id = R.id.exit_sap;
      RelativeLayout exitSap = ViewBindings.findChildViewById(rootView, id);
      if (exitSap == null) {
        break missingId;
      }

      id = R.id.exit_yes;
      TextView exitYes = ViewBindings.findChildViewById(rootView, id);
      if (exitYes == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new ExitDialogBinding((LinearLayout) rootView, exitNo, exitParent, exitSap, exitYes,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
