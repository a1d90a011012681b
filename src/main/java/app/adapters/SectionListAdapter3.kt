/*
 * Shows podcast-style rows, each with a square thumbnail, a title, a date with an optional
 * duration, and premium and sponsor badges. onCreateViewHolder passes the adapter's dataset and
 * click handler to each SectionListViewHolder. Its bindItem fills the views and sets two click
 * targets: the whole row opens the detail screen with the full dataset, and the playlist card
 * opens a view-all screen for the item's own section. An exception during binding is caught, so
 * any steps after the failing one do not run.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.PodcastShowPremiumBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.UtilTime
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle
import com.gardania.starnews.hin.utils.secondsToMinutes

class SectionListAdapter3(private val dataset: List<Section>, private val clickHandler : StatusViewModel?,private val sectionUrl: String) :
    DataAdapter(dataset) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SectionListViewHolder(
            PodcastShowPremiumBinding.inflate(inflater, parent, false),
            dataset,clickHandler)
    }

    inner class SectionListViewHolder(
        private var binding: PodcastShowPremiumBinding,
        private val dataset: List<Section>,
        private val clickHandler: StatusViewModel?
    ) : NewsDataViewHolder(binding.root) {
        /**
         * The cast sits outside the try in bindItem, so a non-Section item throws
         * ClassCastException here.
         */
        override fun bind(item: Any?, position: Int) {
            bindItem(item as Section,position)
        }

        fun bindItem(
            item: Section,
            position: Int
        )
        {
            try {
                ImageUtil.setImage60_1X1(binding.ivPodcastImage, item.thumbnail_url)
                binding.tvPodcastTitle.text = item.title ?: ""
                // publish_time is parsed with the first pattern and printed with the second.
                val date = UtilTime.toFormattedDate(
                    item.publish_time,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "dd'<REPLACE>' MMM yy"
                )
                // When duration is null, only the date is shown.
                val time = item.duration?.secondsToMinutes()?.let { "$it MINS" }
                // If secondsToMinutes returns 5, the text reads the date, then " • ", then "5
                // MINS".
                binding.tvPodcastTime.text = if (time != null) "$date • $time" else date

                // Both badge checks compare with true, so a null flag hides the badge.
                binding.includePsPremiumBadge.visibility =
                    if (item.premimum?.isPremiumArticle() == true) View.VISIBLE else View.GONE
                binding.includeTsSponsorBadge.visibility =
                    if (item.isSponsored?.isArticleSponsored() == true) View.VISIBLE else View.GONE

                // Listeners are set again on every bind, so a recycled row always acts on its
                // current item.
                binding.root.setOnClickListener {
                    CommonUtils.openDetailScreen(
                        it, item, dataset, clickHandler
                    )
                }

                binding.cardFullPlayList.setOnClickListener {
                    CommonUtils.openViewALLScreen(it,item.section_url,item.design_type)
                }
            } catch (ex: Exception) {
            }
        }
    }

}
