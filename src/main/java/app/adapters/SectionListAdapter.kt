/*
 * Shows each Section as a square image with its title. Tapping a row opens the detail screen with
 * the whole adapter dataset and the shared view model. Every view type gets the same holder.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.GamesListingItemBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil

class SectionListAdapter(
    dataset: List<Any>,
    private val sharedViewModel: StatusViewModel?
) : DataAdapter(dataset) {

    /**
     * Kept as a field so each holder can pass the full list to the detail screen.
     */
    private val dataset: List<Any> = dataset

    inner class SectionViewHolder(
        private var binding: GamesListingItemBinding,
        private val dataset: List<Any>,
        private val sharedViewModel: StatusViewModel?
    ) : NewsDataViewHolder(binding.root) {
        /**
         * The cast runs outside bindSection's try, so a non-Section item throws here.
         */
        override fun bind(data: Any?, position: Int) {
            bindSection(data as Section, position)
        }

        fun bindSection(item: Section, position: Int) {
            // Any exception while setting image, title or click listener is swallowed with no log,
            // leaving the row partly bound.
            try {
                with(binding) {
                    ImageUtil.setImage30_1X1(this.gameImage, item.thumbnail_url)
                    this.podcastTitle.text = item.title ?: ""


                    this.root.setOnClickListener {
                        onItemClick(item, this@SectionViewHolder, it)
                    }

                }

            } catch (e: Exception) {
            }


        }

        private fun onItemClick(item: Section, holder: SectionViewHolder, view: View) {
            CommonUtils.openDetailScreen(view, item, holder.dataset, holder.sharedViewModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsDataViewHolder {
        val binding = GamesListingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SectionViewHolder(binding, dataset, sharedViewModel)
    }
}
