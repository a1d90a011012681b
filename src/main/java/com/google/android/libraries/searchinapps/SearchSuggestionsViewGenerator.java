package com.google.android.libraries.searchinapps;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.libraries.searchinapps.SearchSuggestionsViewOptions.Layout;
import com.google.android.libraries.searchinapps.SearchSuggestionsViewOptions.Theme;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;
import com.gardania.starnews.hin.R;

/**
 * A producer of view that can display provided search suggestions.
 *
 * <p>App developers can display retrieved suggestions by requesting an instance of this class
 * through the methods offered by the {@link SearchInAppsService} class and use its method to
 * populate a view. The resulting view can be updated using one of this class methods.
 *
 * @see SearchSuggestionsViewOptions
 * @see SearchInAppsService
 */
public final class SearchSuggestionsViewGenerator {
  private final boolean trending;
  private final List<SearchSuggestion> suggestions;
  /**
   * Not final because setViewOptions replaces it. It is read on every build, so it must be
   * non-null before populateView or updateView runs.
   */
  private SearchSuggestionsViewOptions viewOptions;
  private final String trendingTitle;
  private final String defaultTitle;

  /**
   * Generates a {@link View} from the wrapped search suggestions using the provided
   * {@link Context} for the view theme and styling.
   *
   * @param context the {@link Context} used for view theming and styling
   * @return the resulting {@link View}
   */
  @NonNull
  public View populateView(@NonNull Context context) {
    // The wrapper is themed with the ConstraintLayout style, while buildSuggestionsView gets the
    // caller's plain context and applies its own themes to the views inside.
    ContextThemeWrapper contextThemeWrapper =
        new ContextThemeWrapper(context, resolveThemeStyle(viewOptions.getTheme()));
    ConstraintLayout wrapperLayout = new ConstraintLayout(contextThemeWrapper);
    wrapperLayout.setBackgroundColor(Color.TRANSPARENT);
    wrapperLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT));
    // The wrapper is returned even when there are no suggestions; it is then just an empty,
    // transparent, full-width container.
    buildSuggestionsView(wrapperLayout, context);
    return wrapperLayout;
  }

  /**
   * Updates the provided {@link View} with the wrapped search suggestions. If the provided {@link
   * View} is not an instance of {@link ConstraintLayout} class this method has no effect.
   *
   * @param viewToReplace the {@link View} to re-generate, if not an instance of {@link
   *     ConstraintLayout} this method has no effect
   * @param context the {@link Context} used by the {@link View} to populate
   */
  public void updateView(@NonNull View viewToReplace, @NonNull Context context) {
    if (!(viewToReplace instanceof ConstraintLayout)) {
      // The viewToReplace is not the container view
      return;
    }
    ConstraintLayout wrapperLayout = (ConstraintLayout) viewToReplace;
    // Clearing first matters: buildSuggestionsView only appends, so without this a second result
    // layout would be stacked under the first. The wrapper keeps the context it was made with;
    // only the inner views pick up the current options.
    wrapperLayout.removeAllViews();
    buildSuggestionsView(wrapperLayout, context);
  }

  /**
   * Generates a {@link ConstraintLayout} wrapped in a {@link ContextThemeWrapper} and adds it to
   * the provided layout.
   *
   * <p>The produced search suggestions are wrapped in a parent {@link ConstraintLayout} to which
   * title and "Google" icon image are bound and, depending on the selected layout (i.e.
   * carousel, compact carousel, tiling), are also directly bound to search suggestions views.
   *
   * <p>If the wrapped list of search suggestions is empty, no new {@link ConstraintLayout} is
   * created, nor it is added to the parent {@link ConstraintLayout} and the method immediately
   * returns with an id value of "-1". In the case that the wrapped list is not empty, then is
   * proceeds in adding a new empty {@link ConstraintLayout} and populating it. In this case, the
   * id of the generated {@link ConstraintLayout} is returned.
   *
   * <p>If the search suggestion view has already been added to the given parent {@link
   * ConstraintLayout} when calling this method, a duplicate view will be added and search
   * suggestions will be rendered twice.
   *
   * <p>No asynchronous operation is required and the wrapped list of suggestions is indeed
   * immediately available.
   *
   * @return the id of the top-most {@link ConstraintLayout} added to the wrapper {@link
   *     ConstraintLayout}, or a negative value in case no new layout has been created because the
   *     wrapped list of suggestions has no suggestions to present
   */
  final int buildSuggestionsView(ConstraintLayout wrapperLayout, Context context) {
    // On an empty list nothing is added. After updateView this leaves the wrapper with no
    // children.
    if (suggestions.isEmpty()) {
      // Nothing to render
      return -1;
    }

    ViewGroup.LayoutParams layoutParams;

    int wrapperThemeStyle = resolveThemeStyle(viewOptions.getTheme());

    ConstraintLayout resultLayout = new ConstraintLayout(new ContextThemeWrapper(context, wrapperThemeStyle));
    // A generated id keeps this layout from clashing with other children of the wrapper. The fixed
    // ids below only need to be unique inside resultLayout.
    int resultLayoutId = View.generateViewId();
    resultLayout.setId(resultLayoutId);
    wrapperLayout.addView(resultLayout);

    // The children use a different style family than the layouts, which use resolveThemeStyle.
    // DAY_NIGHT and any other value fall to the day-night style.
    int suggestionsViewThemeResId;
    switch (viewOptions.getTheme()) {
      case DAY:
        suggestionsViewThemeResId = R.style.SiaSearchSuggestionsUITheme_Day;
        break;
      case NIGHT:
        suggestionsViewThemeResId = R.style.SiaSearchSuggestionsUITheme_Night;
        break;
      case DAY_NIGHT:
      default:
        suggestionsViewThemeResId = R.style.SiaSearchSuggestionsUITheme_DayNight;
    }

    ContextThemeWrapper contextThemeWrapper =
        new ContextThemeWrapper(context, suggestionsViewThemeResId);

    Resources resources = contextThemeWrapper.getResources();
    int padding = resources.getDimensionPixelSize(R.dimen.sia_search_suggestions_container_padding);
    // Compact carousel gets no top padding. Bottom padding is always 0.
    resultLayout.setPadding(
        padding,
        viewOptions.getLayout() == Layout.COMPACT_CAROUSEL ? 0 : padding,
        padding,
        0);
    layoutParams = new ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
    resultLayout.setLayoutParams(layoutParams);

    ImageView googleIcon = new ImageView(contextThemeWrapper);
    googleIcon.setImageResource(R.drawable.sia_googleg);
    googleIcon.setId(R.id.siaGoogleIcon);
    int googleIconWidth =
        resources.getDimensionPixelSize(R.dimen.sia_search_suggestions_google_icon_width);
    int googleIconHeight =
        resources.getDimensionPixelSize(R.dimen.sia_search_suggestions_google_icon_height);
    layoutParams = new ConstraintLayout.LayoutParams(googleIconWidth, googleIconHeight);

    googleIcon.setLayoutParams(layoutParams);
    resultLayout.addView(googleIcon);

    // The title is left out only for a non-trending compact carousel. The constraints below must
    // then never refer to the title id in that case.
    if (!(viewOptions.getLayout() == Layout.COMPACT_CAROUSEL && !trending)) {
      TextView title = new TextView(contextThemeWrapper);
      // The trending title is used only by the compact carousel. Trending results in the other
      // layouts show the default title.
      if (trending && viewOptions.getLayout() == Layout.COMPACT_CAROUSEL) {
        title.setText(trendingTitle);
      } else {
        title.setText(defaultTitle);
      }
      title.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
      title.setId(R.id.siaSearchSuggestionTitle);
      resultLayout.addView(title);
    }

    if (viewOptions.getLayout() == Layout.TILING) {
      Resources tilingResources = contextThemeWrapper.getResources();
      int maxRow = tilingResources.getInteger(R.integer.sia_search_suggestions_tiling_chip_group_max_row);
      // The row limit comes from an integer resource rather than from the view options.
      MultiRowChipGroup multiRowChipGroup = new MultiRowChipGroup(this, contextThemeWrapper, maxRow);
      multiRowChipGroup.setId(R.id.siaSearchSuggestionChipGroup);

      for (SearchSuggestion suggestion : suggestions) {
        Chip suggestedQueryChip = new Chip(contextThemeWrapper);
        suggestedQueryChip.setText(suggestion.getText());
        // An icon is styled onto the chip only when the suggestion has one.
        suggestion.getIconResource().ifPresent(new ChipStyleConsumer(suggestedQueryChip));
        suggestedQueryChip.setClickable(true);
        int verticalPadding =
                tilingResources.getDimensionPixelSize(R.dimen.sia_search_suggestions_chip_padding_vertical);
        // Keeps the chip's own start and end padding and replaces only the top and bottom.
        suggestedQueryChip.setPaddingRelative(
                suggestedQueryChip.getPaddingStart(),
                verticalPadding,
                suggestedQueryChip.getPaddingEnd(),
                verticalPadding);
        suggestedQueryChip.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        // Tiling wires clicks per chip here. The carousel branch leaves click handling to the
        // adapter, which gets the custom tabs builder.
        suggestedQueryChip.setOnClickListener(
                new GeneratorClickListener(this, suggestion, contextThemeWrapper));
        layoutParams = new ChipGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        suggestedQueryChip.setLayoutParams(layoutParams);
        multiRowChipGroup.addView(suggestedQueryChip);
      }
      // A width of MATCH_CONSTRAINT makes the group span between the START and END connections
      // added further down. Both must stay.
      layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, WRAP_CONTENT);
      multiRowChipGroup.setLayoutParams(layoutParams);
      resultLayout.addView(multiRowChipGroup);
    } else {
      Resources carouselResources = contextThemeWrapper.getResources();
      TypedValue typedValue = new TypedValue();
      // The same TypedValue is reused; each getValue overwrites it, so each float must be read
      // before the next call. getFloat only makes sense for dimens declared as plain floats.
      contextThemeWrapper.getResources().getValue(R.dimen.sia_search_suggestions_chip_carousel_edge_max_fading_strength, typedValue, true);
      float maxStrength = typedValue.getFloat();
      contextThemeWrapper.getResources().getValue(R.dimen.sia_search_suggestions_chip_carousel_edge_min_fading_strength, typedValue, true);
      float minStrength = typedValue.getFloat();

      // The constructor takes the minimum strength before the maximum, the reverse of the order
      // they are read in.
      FadingEdgeRecyclerView fadingEdgeRecyclerView = new FadingEdgeRecyclerView(this, contextThemeWrapper, minStrength, maxStrength);

      SuggestionAdapter suggestionAdapter =
              new SuggestionAdapter(suggestions, viewOptions.getCustomTabsIntentBuilder(), contextThemeWrapper);
      fadingEdgeRecyclerView.setAdapter(suggestionAdapter);

      LinearLayoutManager linearLayoutManager =
              new LinearLayoutManager(contextThemeWrapper, LinearLayoutManager.HORIZONTAL, false);
      fadingEdgeRecyclerView.setLayoutManager(linearLayoutManager);

      layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, WRAP_CONTENT);
      fadingEdgeRecyclerView.setLayoutParams(layoutParams);

      fadingEdgeRecyclerView.setId(R.id.siaSearchSuggestionChipGroup);
      fadingEdgeRecyclerView.setHorizontalFadingEdgeEnabled(true);
      // Below API 31 overscroll is switched off. On 31 and later the platform default is kept.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        fadingEdgeRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      }
      // The single length from the left edge resource applies to both horizontal edges.
      fadingEdgeRecyclerView.setFadingEdgeLength(carouselResources.getDimensionPixelSize(R.dimen.sia_search_suggestions_carousel_left_fading_edge_length));

      resultLayout.addView(fadingEdgeRecyclerView);
    }

    ConstraintSet resultLayoutConstraintSet = new ConstraintSet();
    // clone copies only the children present at this point, so every view and its id must already
    // be added.
    resultLayoutConstraintSet.clone(resultLayout);
    if (viewOptions.getLayout() != Layout.COMPACT_CAROUSEL) {
      // Carousel and tiling: the icon sits at the start and is vertically aligned to the title.
      // The title is pinned to the top, and the suggestions run full width below the title.
      resultLayoutConstraintSet.connect(R.id.siaGoogleIcon, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
      resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionTitle, ConstraintSet.START, R.id.siaGoogleIcon, ConstraintSet.END, resources.getDimensionPixelSize(R.dimen.sia_search_suggestions_tiling_google_icon_title_space));
      resultLayoutConstraintSet.connect(R.id.siaGoogleIcon, ConstraintSet.BOTTOM, R.id.siaSearchSuggestionTitle, ConstraintSet.BOTTOM);
      resultLayoutConstraintSet.connect(R.id.siaGoogleIcon, ConstraintSet.TOP, R.id.siaSearchSuggestionTitle, ConstraintSet.TOP);
      resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionTitle, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
      if (viewOptions.getLayout() == Layout.TILING) {
        resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionChipGroup, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionChipGroup, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionChipGroup, ConstraintSet.TOP, R.id.siaSearchSuggestionTitle, ConstraintSet.BOTTOM);
      } else {
        resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionChipGroup, ConstraintSet.TOP, R.id.siaSearchSuggestionTitle, ConstraintSet.BOTTOM);
        resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionChipGroup, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionChipGroup, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
      }
    } else {
      // Compact carousel: everything sits on one row. The suggestions view runs from the title
      // (trending) or from the icon (non-trending) to the parent's end.
      resultLayoutConstraintSet.connect(R.id.siaGoogleIcon, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
      if (trending) {
        // Trending chain: icon, then title, then suggestions, each separated by the same gap. The
        // icon is centred on the title, and the title on the suggestions row.
        resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionTitle, ConstraintSet.START, R.id.siaGoogleIcon, ConstraintSet.END, resources.getDimensionPixelSize(R.dimen.sia_search_suggestions_carousel_google_icon_chips_space));
        resultLayoutConstraintSet.connect(R.id.siaGoogleIcon, ConstraintSet.TOP, R.id.siaSearchSuggestionTitle, ConstraintSet.TOP);
        resultLayoutConstraintSet.connect(R.id.siaGoogleIcon, ConstraintSet.BOTTOM, R.id.siaSearchSuggestionTitle, ConstraintSet.BOTTOM);
        resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionChipGroup, ConstraintSet.START, R.id.siaSearchSuggestionTitle, ConstraintSet.END, resources.getDimensionPixelSize(R.dimen.sia_search_suggestions_carousel_google_icon_chips_space));
        resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionTitle, ConstraintSet.TOP, R.id.siaSearchSuggestionChipGroup, ConstraintSet.TOP);
        resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionTitle, ConstraintSet.BOTTOM, R.id.siaSearchSuggestionChipGroup, ConstraintSet.BOTTOM);
      } else {
        // With no title here, the icon is centred on the suggestions row, which is pinned to the
        // parent's top.
        resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionChipGroup, ConstraintSet.START, R.id.siaGoogleIcon, ConstraintSet.END, resources.getDimensionPixelSize(R.dimen.sia_search_suggestions_carousel_google_icon_chips_space));
        resultLayoutConstraintSet.connect(R.id.siaGoogleIcon, ConstraintSet.TOP, R.id.siaSearchSuggestionChipGroup, ConstraintSet.TOP);
        resultLayoutConstraintSet.connect(R.id.siaGoogleIcon, ConstraintSet.BOTTOM, R.id.siaSearchSuggestionChipGroup, ConstraintSet.BOTTOM);
        resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionChipGroup, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
      }
      resultLayoutConstraintSet.connect(R.id.siaSearchSuggestionChipGroup, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
    }
    resultLayoutConstraintSet.applyTo(resultLayout);
    return resultLayoutId;
  }

  /**
   * Style for the ConstraintLayout containers only. DAY_NIGHT and any other value map to the
   * day-night style.
   */
  @VisibleForTesting
  static final int resolveThemeStyle(Theme theme) {
    switch (theme) {
      case DAY:
        return R.style.SiaSearchSuggestionsUITheme_ConstraintLayout_Day;
      case NIGHT:
        return R.style.SiaSearchSuggestionsUITheme_ConstraintLayout_Night;
      case DAY_NIGHT:
      default:
        return R.style.SiaSearchSuggestionsUITheme_ConstraintLayout_DayNight;
    }
  }

  /**
   * trending is true when built from TrendingSuccessRunnable and false when built from
   * SuggestionsSuccessRunnable. The list is stored as given.
   */
  SearchSuggestionsViewGenerator(
      boolean trending, List<SearchSuggestion> suggestions, SearchSuggestionsViewOptions viewOptions, String trendingTitle, String defaultTitle) {
    this.trending = trending;
    this.suggestions = suggestions;
    this.viewOptions = viewOptions;
    this.trendingTitle = trendingTitle;
    this.defaultTitle = defaultTitle;
  }

  /**
   * Static access to the same field as getViewOptions, taking the generator as an argument.
   */
  static SearchSuggestionsViewOptions peekViewOptions(SearchSuggestionsViewGenerator generator) {
    return generator.viewOptions;
  }

  /**
   * Gets the instance of {@link SearchSuggestionsViewOptions} used by this {@link
   * SearchSuggestionsViewGenerator}.
   *
   * @return a non-null instance of {@link SearchSuggestionsViewOptions}
   */
  @NonNull
  public SearchSuggestionsViewOptions getViewOptions() {
    return viewOptions;
  }

  /**
   * Sets the given {@link SearchSuggestionsViewOptions} used by this {@link
   * SearchSuggestionsViewGenerator} to be consumed by following calls to {@link #populateView} and
   * {@link #updateView}.
   *
   * <p>Invocation of this method does not have the side effect of generating a new {@link View}
   * object automatically and does not let an already-provided View update.
   *
   * @param viewOptions A {@link SearchSuggestionsViewOptions} instance with non-null members.
   */
  public void setViewOptions(@NonNull SearchSuggestionsViewOptions viewOptions) {
    this.viewOptions = viewOptions;
  }
}
