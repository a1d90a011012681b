/*
 * Binds the bullet_news_fragment layout to typed fields, so callers reach each child view without
 * doing their own lookups. Callers either inflate the layout through one of the inflate methods or
 * pass an already inflated root to bind. Both routes end in bind, which resolves the child ids in
 * a fixed order and builds the instance through the private constructor. A missing child stops the
 * lookups at that id and raises a NullPointerException naming its resource entry, so a returned
 * binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class BulletNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned from the root view itself in bind, so it is the same object that getRoot returns, not
   * a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView iconNewsType;

  @NonNull
  public final ImageView imageBulletNews;

  @NonNull
  public final ImageView imgShareBulletNews;

  @NonNull
  public final AppCompatButton labelViewAll;

  @NonNull
  public final TextView summaryBulletNews;

  @NonNull
  public final TextView title;

  private BulletNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CardView cardView,
      @NonNull ImageView iconNewsType, @NonNull ImageView imageBulletNews,
      @NonNull ImageView imgShareBulletNews, @NonNull AppCompatButton labelViewAll,
      @NonNull TextView summaryBulletNews, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.iconNewsType = iconNewsType;
    this.imageBulletNews = imageBulletNews;
    this.imgShareBulletNews = imgShareBulletNews;
    this.labelViewAll = labelViewAll;
    this.summaryBulletNews = summaryBulletNews;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout is inflated without a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulletNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params for the root.
    // Attaching is done separately so that inflate returns the layout's own root, not the parent,
    // and that root is what bind receives.
    View root = inflater.inflate(R.layout.bullet_news_fragment, parent, false);
    // Callers passing true must supply a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulletNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If the view passed in is not a ConstraintLayout, this cast throws ClassCastException
      // before any id lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.card_view;
      // id is assigned before each lookup so that, when findChildViewById returns null, the code
      // after the block can still name the id that failed.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.icon_newsType;
      ImageView iconNewsType = ViewBindings.findChildViewById(rootView, id);
      if (iconNewsType == null) {
        break missingId;
      }

      id = R.id.image_bulletNews;
      ImageView imageBulletNews = ViewBindings.findChildViewById(rootView, id);
      if (imageBulletNews == null) {
        break missingId;
      }

      id = R.id.imgview_share_bulletnews;
      ImageView imgShareBulletNews = ViewBindings.findChildViewById(rootView, id);
      if (imgShareBulletNews == null) {
        break missingId;
      }

      id = R.id.label_view_all_bulletnews;
      AppCompatButton labelViewAll = ViewBindings.findChildViewById(rootView, id);
      if (labelViewAll == null) {
        break missingId;
      }

      id = R.id.summary_bulletNews;
      TextView summaryBulletNews = ViewBindings.findChildViewById(rootView, id);
      if (summaryBulletNews == null) {
        break missingId;
      }

      id = R.id.title_bulletNews;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BulletNewsBinding((ConstraintLayout) rootView, contentLayout, cardView,
          iconNewsType, imageBulletNews, imgShareBulletNews, labelViewAll, summaryBulletNews, title);
    }
    // Reached only through a break, with id holding the failed lookup. For example, if card_view
    // is found but icon_newsType is absent, the message names icon_newsType's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
