/*
 * Wraps the item_bullet_news layout, which holds a bullet headline and description with index and
 * weather rows and a "next" image. inflate always builds the row without attaching it, and
 * attaches it only when asked. bind then checks eight children by id and returns a binding whose
 * fields stay fixed for the life of the row. Because there is no single-argument inflate, callers
 * such as list adapters must always supply a parent and say whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class ItemBulletNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found by id under the root: ViewBindings.findChildViewById
   * searches only the root's children and their subtrees, never the root view itself, so this is
   * never the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clBulletNews;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivSensex;

  @NonNull
  public final ImageView ivSunnyWeather;

  /**
   * AbpTextView is the layout's own text view class; the binding only stores it and sets no text.
   */
  @NonNull
  public final AbpTextView tvBulletNewsDescription;

  @NonNull
  public final AbpTextView tvBulletNewsTitle;

  @NonNull
  public final AbpTextView tvSensex;

  @NonNull
  public final AbpTextView tvWeather;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ItemBulletNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBulletNews, @NonNull ImageView ivNext, @NonNull ImageView ivSensex,
      @NonNull ImageView ivSunnyWeather, @NonNull AbpTextView tvBulletNewsDescription,
      @NonNull AbpTextView tvBulletNewsTitle, @NonNull AbpTextView tvSensex,
      @NonNull AbpTextView tvWeather) {
    this.rootView = rootView;
    this.clBulletNews = clBulletNews;
    this.ivNext = ivNext;
    this.ivSensex = ivSensex;
    this.ivSunnyWeather = ivSunnyWeather;
    this.tvBulletNewsDescription = tvBulletNewsDescription;
    this.tvBulletNewsTitle = tvBulletNewsTitle;
    this.tvSensex = tvSensex;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBulletNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout params apply to the
    // root while still returning the row itself; with a null parent and attachToParent true,
    // addView below would throw.
    View root = inflater.inflate(R.layout.item_bullet_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBulletNewsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    // The eight lookups run in field order, so when several views are missing only the first one
    // in this sequence is reported.
    missingId: {
      id = R.id.cl_bullet_news;
      ConstraintLayout clBulletNews = ViewBindings.findChildViewById(rootView, id);
      if (clBulletNews == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_sensex;
      ImageView ivSensex = ViewBindings.findChildViewById(rootView, id);
      if (ivSensex == null) {
        break missingId;
      }

      id = R.id.iv_sunny_weather;
      ImageView ivSunnyWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivSunnyWeather == null) {
        break missingId;
      }

      id = R.id.tv_bullet_news_description;
      AbpTextView tvBulletNewsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletNewsDescription == null) {
        break missingId;
      }

      id = R.id.tv_bullet_news_title;
      AbpTextView tvBulletNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletNewsTitle == null) {
        break missingId;
      }

      id = R.id.tv_sensex;
      AbpTextView tvSensex = ViewBindings.findChildViewById(rootView, id);
      if (tvSensex == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      AbpTextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException, not with the missing-view message.
      return new ItemBulletNewsBinding((ConstraintLayout) rootView, clBulletNews, ivNext, ivSensex,
          ivSunnyWeather, tvBulletNewsDescription, tvBulletNewsTitle, tvSensex, tvWeather);
    }
    // For example, a layout that lacks tv_weather gets this far with id equal to R.id.tv_weather
    // and throws NullPointerException naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
