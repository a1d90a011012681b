/*
 * Wraps the liveblog section layout, view_section_liveblog: a header with an icon, a title and an
 * arrow, a LinearLayout list of blog entries, and a "read full blog" text. inflate builds the
 * section and, if asked, attaches it to the parent. bind then takes the root as clMain and checks
 * the other six views by id. Each binding object is fixed once built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class ViewLiveblogSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from the root view itself in bind, so clMain and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Looked up under R.id.constraint, and not under an id matching the field name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout listViewBlogs;

  @NonNull
  public final AbpTextView tvLiveBlogTitle;

  @NonNull
  public final AbpTextView tvReadFullBlog;

  private ViewLiveblogSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout listViewBlogs, @NonNull AbpTextView tvLiveBlogTitle,
      @NonNull AbpTextView tvReadFullBlog) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.container = container;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.listViewBlogs = listViewBlogs;
    this.tvLiveBlogTitle = tvLiveBlogTitle;
    this.tvReadFullBlog = tvReadFullBlog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveblogSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout file is view_section_liveblog, in a different word order from this class's name;
    // search for that name when editing the XML.
    View root = inflater.inflate(R.layout.view_section_liveblog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveblogSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    missingId: {
      // Assigned before any lookup and without a null check; a root that is not a ConstraintLayout
      // throws ClassCastException here, before any missing-view check runs.
      final ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.constraint;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.list_view_blogs;
      LinearLayout listViewBlogs = ViewBindings.findChildViewById(rootView, id);
      if (listViewBlogs == null) {
        break missingId;
      }

      id = R.id.tvLiveBlogTitle;
      AbpTextView tvLiveBlogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveBlogTitle == null) {
        break missingId;
      }

      id = R.id.tvReadFullBlog;
      AbpTextView tvReadFullBlog = ViewBindings.findChildViewById(rootView, id);
      if (tvReadFullBlog == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clMain.
      return new ViewLiveblogSectionBinding((ConstraintLayout) rootView, clMain, container, ivArrow,
          ivIcon, listViewBlogs, tvLiveBlogTitle, tvReadFullBlog);
    }
    // Only the six looked-up children can be reported; for example, a missing list_view_blogs
    // leaves id at R.id.list_view_blogs and throws with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
