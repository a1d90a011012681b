/*
 * Chooses a row type number for each RecyclerView item from its BaseData.design_type, then passes
 * binding and recycling on to NewsDataViewHolder subclasses. RecyclerView asks getItemViewType
 * first, and that number goes to a holder builder such as ViewHolderFactory.createViewHolder.
 * onBindViewHolder and onViewRecycled then cast the holder and call bind or recycle through the
 * open hooks. onCreateViewHolder is left to subclasses, and the live_tv and evvolin branches also
 * write the row's position into three static ABPLiveApplication fields.
 */
package app.adapters2

import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.baseClasses.BaseData

abstract class DataAdapter(private val data: List<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    open fun bindViewHolder(holder: NewsDataViewHolder, position: Int) {
        // Positions at or beyond the list size bind nothing. A null item reaches bind as null,
        // while a non-null item that is not BaseData makes the cast throw.
        if (position < data.size) holder.bind(data[position] as BaseData?, position);
    }

    open fun recycleViewHolder(holder: NewsDataViewHolder) {
        // The base adapter's recycling hook runs before the holder's own recycle, which does
        // nothing unless the holder overrides it.
        super.onViewRecycled(holder)
        holder.recycle();
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Fallback for an unmatched design_type and for any exception below. ViewHolderFactory has
        // no branch for 23, so such rows get its empty-item holder.
        var rowType = 23

        try {
            // The non-null cast throws for a null or non-BaseData item, and the index throws past
            // the end. The catch swallows either one and leaves 23.
            when ((data[position] as BaseData).design_type) {
                "top_stories_premium" -> rowType = 56
                "timeline" -> rowType = 52
                "news_slider_largeimage" -> rowType = 37
                "previous_results" -> rowType = 47
                "top_stories_tab_premium" -> rowType = 59
                "uncut_show_info" -> rowType = 36
                "tv_shows_reminder_medium_slider" -> rowType = 26
                "video_info" -> rowType = 27
                "new_slider_potrait_podcast_shows" -> rowType = 43
                "google_ads" -> rowType = 39
                "movie_review" -> rowType = 14
                "banner" -> rowType = 41
                "bullet_news" -> rowType = 1
                "game_listing_premium" -> rowType = 63
                "trending_quick_links" -> rowType = 60
                "video_listing_premium" -> rowType = 64
                "taboola_view" -> rowType = 45
                "news_slider_featured_podcast" -> rowType = 29
                "youtube" -> rowType = 55
                "full_width_card" -> rowType = 12
                "news_listing" -> rowType = 11
                "breaking_news_new" -> rowType = 51
                "authors_tabs_premium" -> rowType = 61
                "full_width_card_gallery_detail" -> rowType = 42
                "news_slider_long_image" -> rowType = 10
                "tv_shows_reminder_slider" -> rowType = 25
                "news_slider_large" -> rowType = 9
                "dynamic_banner" -> rowType = 44
                "quote_unquote" -> rowType = 53
                "live_tv" -> {
                    // remember the position of the live player row
                    ABPLiveApplication.selectedTab = position
                    ABPLiveApplication.cachedIndex = position
                    ABPLiveApplication.cachedPosition = position
                    // Types 2 and 3 share LiveTvViewHolder in the factory, and 3 marks the evvolin
                    // variant.
                    rowType = 2
                }
                "breaking_news" -> rowType = 4
                "evvolin" -> {
                    // Same three static writes as live_tv. They run each time RecyclerView asks
                    // for this position's type, so the fields end up holding the last live_tv or
                    // evvolin position that was queried.
                    ABPLiveApplication.selectedTab = position
                    ABPLiveApplication.cachedIndex = position
                    ABPLiveApplication.cachedPosition = position
                    rowType = 3
                }
                "photo_slider_premium" -> rowType = 65
                "editors_choice_premium" -> rowType = 66
                "uncut_shows_card" -> rowType = 15
                "podcast_shows_premium" -> rowType = 62
                "sleek_tally" -> rowType = 48
                "news_slider_bigimage" -> rowType = 38
                "vertical_videos" -> rowType = 24
                "live_blog" -> rowType = 46
                "offering_wall" -> rowType = 67
                "budget_ticker" -> rowType = 50
                "news_listing_podcast" -> rowType = 30
                "tv_show_info" -> rowType = 35
                "news_listing_premium" -> rowType = 57
                "news_slider_medium" -> rowType = 7
                "news_slider" -> rowType = 6
                "top_stories" -> rowType = 5
                "news_slider_premium" -> rowType = 58
                "webstories" -> rowType = 13
                "news_slider_podcast_shows" -> rowType = 28
                "short_videos" -> rowType = 54
                "iframes" -> rowType = 8
                "news_slider_small_podcast" -> rowType = 31
                "uncut_info" -> rowType = 34
            }
        } catch (e: Exception) {
        }


        return rowType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder must extend NewsDataViewHolder or this cast throws. ViewHolderFactory's
        // return type guarantees that for the holders it builds.
        bindViewHolder(holder as NewsDataViewHolder, position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        recycleViewHolder(holder as NewsDataViewHolder)
    }
}
