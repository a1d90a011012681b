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

/**
 * A section with a nested header, a RecyclerView and decorative images. The root must be a
 * ConstraintLayout.
 */
public final class HorizontalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView ivEcLogo;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivTspGradient;

  @NonNull
  public final LinearLayout llStartGradient;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HeaderSectionBinding includeHeader;

  @NonNull
  public final MaterialTextView tvNspTitle;

  @NonNull
  public final AbpTextView tvViewAll;

  /**
   * Constructor parameter order differs from field order: ivImage, includeHeader and ivEcLogo come
   * before llStartGradient. Several arguments share the type AppCompatImageView, so a swapped
   * argument still compiles. Keep this list and the call in bind in step.
   */
  private HorizontalListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull AppCompatImageView ivImage, @NonNull HeaderSectionBinding includeHeader,
      @NonNull AppCompatImageView ivEcLogo, @NonNull LinearLayout llStartGradient,
      @NonNull AppCompatImageView ivTspGradient, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView tvNspTitle, @NonNull AbpTextView tvViewAll) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.ivEcLogo = ivEcLogo;
    this.ivImage = ivImage;
    this.ivTspGradient = ivTspGradient;
    this.llStartGradient = llStartGradient;
    this.recyclerView = recyclerView;
    this.includeHeader = includeHeader;
    this.tvNspTitle = tvNspTitle;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so root is always the inflated layout. A null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_horizontal_list, parent, false);
    if (attachToParent) {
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

      // The id is imageView but the field is ivImage.
      id = R.id.imageView;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.include;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // Binding the header here means a missing header child throws first, naming that child, and
      // the lookups after include are skipped.
      HeaderSectionBinding binding_includeHeader = HeaderSectionBinding.bind(includeHeader);

      id = R.id.ivECLogo;
      AppCompatImageView ivEcLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivEcLogo == null) {
        break missingId;
      }

      id = R.id.ivStartGradient;
      LinearLayout llStartGradient = ViewBindings.findChildViewById(rootView, id);
      if (llStartGradient == null) {
        break missingId;
      }

      id = R.id.ivTSPGradient;
      AppCompatImageView ivTspGradient = ViewBindings.findChildViewById(rootView, id);
      if (ivTspGradient == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_NSP_title;
      MaterialTextView tvNspTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNspTitle == null) {
        break missingId;
      }

      // viewAll is a different id from the header's own view_all, so this lookup does not pick up
      // the header's view-all text even though the search covers the included subtree.
      id = R.id.viewAll;
      AbpTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      return new HorizontalListBinding((ConstraintLayout) rootView, barrier, ivImage,
          binding_includeHeader, ivEcLogo, llStartGradient, ivTspGradient, recyclerView,
          tvNspTitle, tvViewAll);
    }
    // Reached only through a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
