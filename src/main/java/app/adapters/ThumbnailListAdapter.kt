/*
 * Shows each Section as a 5x3 thumbnail card with title and a type icon. Premium and sponsored
 * badges appear only when their flags report true. Tapping a card opens the detail screen with the
 * adapter's full list and the shared view model. Binding errors are printed and otherwise ignored.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.SerialNumberCardBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

class ThumbnailListAdapter(val list: List<Any>, private val sharedViewModel: StatusViewModel?) :
    DataAdapter(list) {


    inner class ThumbnailViewHolder(
        private val binding: SerialNumberCardBinding
    ) : NewsDataViewHolder(binding.root) {

        /**
         * A non-Section item fails at this cast, before the try in bindSection.
         */
        override fun bind(data: Any?, position: Int) {
            bindSection(data as Section, position)
        }

        fun bindSection(item: Section, position: Int) {
            try {
                with(binding) {
                    ImageUtil.set5X3(this.ivSerialImage, R.dimen.width_news_listing_5X3_, item.thumbnail_url)
                    this.ivSerialLabel.text = item.title
                    this.ivSerialType.setImageResource(ImageUtil.getNewsIcon(item.news_type))
                    this.ivSerialType.visibility = View.VISIBLE


                    // A null premimum or isSponsored value hides the badge, as does a check that
                    // returns false. Setting both views either way keeps a recycled row from
                    // keeping an earlier row's badge.
                    this.includeTsPremiumBadge.visibility =
                        if (item.premimum?.isPremiumArticle() == true) View.VISIBLE else View.GONE
                    this.includeTsSponsorBadge.visibility =
                        if (item.isSponsored?.isArticleSponsored() == true) View.VISIBLE else View.GONE

                    // The listener captures this item, so rebinding a recycled holder replaces it
                    // with the new one.
                    this.contentRoot.setOnClickListener {
                        onItemClick(item, this@ThumbnailListAdapter, it)
                    }

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

        /**
         * Passes adapter.list, the same list given to DataAdapter, as the detail screen's list.
         */
        private fun onItemClick(item: Section, adapter: ThumbnailListAdapter, view: View) {
            CommonUtils.openDetailScreen(view, item, adapter.list, sharedViewModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsDataViewHolder {
        val binding = SerialNumberCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThumbnailViewHolder(binding)
    }
}
