/*
 * Binds a movie review Section into a card. It shows a 9:5 thumbnail, then the name, cast,
 * director and star rating from movie_reviews, plus the premium and sponsored badges. A tap on the
 * card opens the detail screen with the tapped item, the holder's whole dataset list and the
 * optional callback.
 */
package app.breakingnews

import android.view.View
import app.adapters2.NewsDataViewHolder
import app.binding.HomeMovieReviewItemBinding
import app.viewmodel.StatusViewModel
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.isArticleSponsored
import com.gardania.starnews.hin.utils.isPremiumArticle

class MovieReviewViewHolder(
    private var binding: HomeMovieReviewItemBinding,
    private var dataset: List<Section>,
    private var callback: StatusViewModel?
) :
    NewsDataViewHolder(binding.root) {
    override fun bind(item: Any?, position: Int) {
        val sectionItem = item as Section
        bindItem(sectionItem, position)
    }


    fun bindItem(item: Section, position: Int) {
        // The thumbnail is set even when movie_reviews is null.
        ImageUtil.set9X5(
            binding.ivMovieReviewImage,
            R.dimen.width_news_slider_large_9X5,
            item.thumbnail_url
        )
        // When movie_reviews is null, the texts, rating and badge visibility keep whatever an
        // earlier bind set.
        item.movie_reviews?.let { review ->
            binding.movieName.text = review.movie_name
            binding.actorDescription.text = review.movie_actors
            binding.directorDescription.text = review.movie_direction
            binding.movieName.text = review.movie_name
            (binding.ratingBar).rating = review.movie_rating.toFloat()

            // Premium Badge
            val isPremium = item.premimum?.let { it.isPremiumArticle() } ?: false
            if (isPremium) binding.includeRbPremiumBadge.visibility = View.VISIBLE
            else binding.includeRbPremiumBadge.visibility = View.GONE

            // Sponsored Badge
            val isSponsored = item.isSponsored?.let { it.isArticleSponsored() } ?: false
            if (isSponsored) binding.includeTsSponsorBadge.visibility = View.VISIBLE
            else binding.includeTsSponsorBadge.visibility = View.GONE
        }
        // Movie Review detail screen
        binding.cardView.setOnClickListener {
            this@MovieReviewViewHolder.onCardClick(item, it)
        }
    }

    private fun onCardClick(item: Section, view: View?) {
        CommonUtils.openDetailScreen(view, item, dataset, callback)

    }

}
