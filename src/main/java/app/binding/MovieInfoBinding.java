/*
 * Binds a movie details block: a ConstraintLayout root containing a titles container, title and
 * description labels for actors, director, language and movie type, and the movie name. Only bind
 * is provided, so callers supply a view that is already inflated. bind checks each child in turn
 * and throws naming the first missing id. The root itself is also exposed as clContainer.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class MovieInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot; bind takes it from rootView instead of finding it
   * by id.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clTitles;

  @NonNull
  public final AbpTextView tvActorDescription;

  @NonNull
  public final AbpTextView tvActorTitle;

  @NonNull
  public final AbpTextView tvDirectorDescription;

  @NonNull
  public final AbpTextView tvDirectorTitle;

  @NonNull
  public final AbpTextView tvLanguageDescription;

  /**
   * tvLanguageTitle and tvMovieName are typed as TextView, while the other labels must be
   * AbpTextView instances in the layout.
   */
  @NonNull
  public final TextView tvLanguageTitle;

  @NonNull
  public final TextView tvMovieName;

  @NonNull
  public final AbpTextView tvMovieType;

  @NonNull
  public final AbpTextView tvMovieTypeDescription;

  private MovieInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContainer,
      @NonNull ConstraintLayout clTitles, @NonNull AbpTextView tvActorDescription,
      @NonNull AbpTextView tvActorTitle, @NonNull AbpTextView tvDirectorDescription,
      @NonNull AbpTextView tvDirectorTitle, @NonNull AbpTextView tvLanguageDescription,
      @NonNull TextView tvLanguageTitle, @NonNull TextView tvMovieName,
      @NonNull AbpTextView tvMovieType, @NonNull AbpTextView tvMovieTypeDescription) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clTitles = clTitles;
    this.tvActorDescription = tvActorDescription;
    this.tvActorTitle = tvActorTitle;
    this.tvDirectorDescription = tvDirectorDescription;
    this.tvDirectorTitle = tvDirectorTitle;
    this.tvLanguageDescription = tvLanguageDescription;
    this.tvLanguageTitle = tvLanguageTitle;
    this.tvMovieName = tvMovieName;
    this.tvMovieType = tvMovieType;
    this.tvMovieTypeDescription = tvMovieTypeDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_titles;
      ConstraintLayout clTitles = ViewBindings.findChildViewById(rootView, id);
      if (clTitles == null) {
        break missingId;
      }

      // No lookup is done for clContainer. A root that is not a ConstraintLayout throws
      // ClassCastException here, but only once cl_titles has been found.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.tv_actor_description;
      // The generic lookup casts to the declared type, so a view of the wrong class under this id
      // throws ClassCastException rather than the missing-id exception.
      AbpTextView tvActorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvActorDescription == null) {
        break missingId;
      }

      id = R.id.tv_actor_title;
      AbpTextView tvActorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActorTitle == null) {
        break missingId;
      }

      id = R.id.tv_director_description;
      AbpTextView tvDirectorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectorDescription == null) {
        break missingId;
      }

      id = R.id.tv_director_title;
      AbpTextView tvDirectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectorTitle == null) {
        break missingId;
      }

      id = R.id.tv_language_description;
      AbpTextView tvLanguageDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageDescription == null) {
        break missingId;
      }

      id = R.id.tv_language_title;
      TextView tvLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      id = R.id.tv_movie_name;
      TextView tvMovieName = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieName == null) {
        break missingId;
      }

      id = R.id.tv_movie_type;
      AbpTextView tvMovieType = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieType == null) {
        break missingId;
      }

      id = R.id.tv_movie_type_description;
      AbpTextView tvMovieTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieTypeDescription == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as clContainer, so both fields refer to one
      // view. The remaining arguments follow the constructor's parameter order.
      return new MovieInfoBinding((ConstraintLayout) rootView, clContainer, clTitles,
          tvActorDescription, tvActorTitle, tvDirectorDescription, tvDirectorTitle,
          tvLanguageDescription, tvLanguageTitle, tvMovieName, tvMovieType, tvMovieTypeDescription);
    }
    // Example: with tv_movie_type missing, id still holds R.id.tv_movie_type. getResourceName
    // turns it into its package:id/tv_movie_type form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
