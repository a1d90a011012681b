/*
 * Tests the search-in-apps suggestion views. One test goes through SearchInAppsService.create and
 * its callback with a text context, then inflates the generator it gets back. The others build a
 * SearchSuggestionsViewGenerator directly from SearchSuggestion items and check the Google icon,
 * the title and the chip RecyclerView of the inflated view. The last test binds one chip holder to
 * two positions in turn, to check that rebinding for a suggestion without an icon clears the icon
 * and the padding.
 */
package com.google.android.libraries.searchinapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardania.starnews.hin.R;
import com.google.android.gms.internal.searchinapps.zzb;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.chip.Chip;

import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchInAppsServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void serviceAnswersWithAGeneratorWhoseViewIsEmpty() {
        // The callback may run later, so the generator is kept in a holder that the test reads
        // after idling.
        AtomicReference<SearchSuggestionsViewGenerator> generated = new AtomicReference<>();
        SearchInAppsService.create(context).getSearchSuggestionsView(
                new GetSearchSuggestionsViewOptions().setTextContext(Collections.singletonList("cricket")),
                new GetSearchSuggestionsViewGeneratorCallback() {
                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onSuccess(SearchSuggestionsViewGenerator generator) {
                        generated.set(generator);
                    }
                });
        // Idling the main looper lets the posted callback run. If onSuccess never ran,
        // generated.get() is null and the test fails on the next line.
        shadowOf(Looper.getMainLooper()).idle();

        View view = generated.get().populateView(context);
        // With the "cricket" context the service answers with a generator whose root
        // ConstraintLayout has no children.
        assertEquals(0, ((ConstraintLayout) view).getChildCount());
    }

    @Test
    public void carouselViewsShowTheGoogleIconTheSuggestionsAndATitleOnlyWhenTrending() {
        zzb launcher = new zzb(context);
        SearchSuggestion news = new SearchSuggestion("Election news", "https://127.0.0.1/news", Optional.empty(), launcher);
        SearchSuggestion cafe = new SearchSuggestion("Cafes", "https://127.0.0.1/cafe", Optional.of(R.drawable.gs_coffee_vd_theme_24), launcher);
        SearchSuggestionsViewOptions compact = new SearchSuggestionsViewOptions();

        // The first argument false gives no title view, but the Google icon and one chip per
        // suggestion, two here, are still present.
        View related = new SearchSuggestionsViewGenerator(false, Arrays.asList(news, cafe), compact, "Trending", "Related").populateView(context);
        assertNotNull(related.findViewById(R.id.siaGoogleIcon));
        assertNull(related.findViewById(R.id.siaSearchSuggestionTitle));
        RecyclerView chips = related.findViewById(R.id.siaSearchSuggestionChipGroup);
        assertEquals(2, chips.getAdapter().getItemCount());

        // With true, the title view exists and shows the first of the two strings, "Trending".
        View trending = new SearchSuggestionsViewGenerator(true, Arrays.asList(news), compact, "Trending", "Related").populateView(context);
        assertEquals("Trending", ((TextView) trending.findViewById(R.id.siaSearchSuggestionTitle)).getText().toString());
    }

    @Test
    public void aCarouselChipRecycledForASuggestionWithoutIconShowsNoIcon() {
        zzb launcher = new zzb(context);
        SearchSuggestion cafe = new SearchSuggestion("Cafes", "https://127.0.0.1/cafe", Optional.of(R.drawable.gs_coffee_vd_theme_24), launcher);
        SearchSuggestion news = new SearchSuggestion("Election news", "https://127.0.0.1/news", Optional.empty(), launcher);
        View related = new SearchSuggestionsViewGenerator(false, Arrays.asList(cafe, news), new SearchSuggestionsViewOptions(), "Trending", "Related").populateView(context);
        RecyclerView chips = related.findViewById(R.id.siaSearchSuggestionChipGroup);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = chips.getAdapter();
        // One holder is bound to position 0, the cafe with an icon, and then reused for position
        // 1, the news with none.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(chips, 0);
        adapter.bindViewHolder(recycled, 0);
        adapter.bindViewHolder(recycled, 1); // the cafe chip scrolled off and came back for the news
        // A holder bound only to the news is the reference for how an icon-less chip should look.
        RecyclerView.ViewHolder fresh = adapter.createViewHolder(chips, 0);
        adapter.bindViewHolder(fresh, 1);
        Chip chip = (Chip) recycled.itemView;
        assertNull(chip.getChipIcon());
        // The recycled chip's text end padding must equal the fresh one's exactly (delta 0), so no
        // icon spacing is left over.
        assertEquals(((Chip) fresh.itemView).getTextEndPadding(), chip.getTextEndPadding(), 0f);
    }
}
