/*
 * Binds a horizontal list section: a ConstraintLayout root with a RecyclerView, gradient and logo
 * images, a title, a view-all label, a barrier and an included header. inflate builds the row
 * layout and passes it to bind. bind finds each child by id in a fixed order, binds the header as
 * a nested HeaderSectionBinding, and throws naming the first missing id. The header is then
 * exposed as its own binding object rather than as a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class HorizontalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView ivECLogo;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView ivTSPGradient;

  /**
   * Held as a LinearLayout, not an image view, so image calls do not apply to it.
   */
  @NonNull
  public final LinearLayout ivStartGradient;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HeaderSectionBinding includeHeader;

  @NonNull
  public final MaterialTextView tvNSPTitle;

  /**
   * This comes from R.id.viewAll and is a separate view from includeHeader.viewAll, which comes
   * from R.id.view_all.
   */
  @NonNull
  public final AbpTextView viewAll;

  /**
   * Constructor parameter order differs from field order: imageView, includeHeader and ivECLogo come
   * before ivStartGradient. Several arguments share the type AppCompatImageView, so a swapped
   * argument still compiles. Keep this list and the call in bind in step.
   */
  private HorizontalListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull AppCompatImageView imageView, @NonNull HeaderSectionBinding includeHeader,
      @NonNull AppCompatImageView ivECLogo, @NonNull LinearLayout ivStartGradient,
      @NonNull AppCompatImageView ivTSPGradient, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView tvNSPTitle, @NonNull AbpTextView viewAll) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.ivECLogo = ivECLogo;
    this.imageView = imageView;
    this.ivTSPGradient = ivTSPGradient;
    this.ivStartGradient = ivStartGradient;
    this.recyclerView = recyclerView;
    this.includeHeader = includeHeader;
    this.tvNSPTitle = tvNSPTitle;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater returns the inflated root, not the parent, and bind can
    // cast it.
    View root = inflater.inflate(R.layout.item_horizontal_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.include;
      // The include is fetched as a plain View; its concrete type is checked by the cast inside
      // HeaderSectionBinding.bind.
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // If the header lacks one of its own required children, HeaderSectionBinding.bind throws
      // here with the header's missing id, and the lookups below never run.
      HeaderSectionBinding binding_includeHeader = HeaderSectionBinding.bind(includeHeader);

      id = R.id.ivECLogo;
      AppCompatImageView ivECLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivECLogo == null) {
        break missingId;
      }

      id = R.id.ivStartGradient;
      LinearLayout ivStartGradient = ViewBindings.findChildViewById(rootView, id);
      if (ivStartGradient == null) {
        break missingId;
      }

      id = R.id.ivTSPGradient;
      AppCompatImageView ivTSPGradient = ViewBindings.findChildViewById(rootView, id);
      if (ivTSPGradient == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_NSP_title;
      MaterialTextView tvNSPTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNSPTitle == null) {
        break missingId;
      }

      id = R.id.viewAll;
      AbpTextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      return new HorizontalListBinding((ConstraintLayout) rootView, barrier, imageView,
          binding_includeHeader, ivECLogo, ivStartGradient, ivTSPGradient, recyclerView,
          tvNSPTitle, viewAll);
    }
    // Example: with recycler_view absent, the break after that lookup leaves id at
    // R.id.recycler_view. The message then ends with that entry name, even though later views were
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
