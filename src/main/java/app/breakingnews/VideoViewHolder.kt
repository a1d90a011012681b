/*
 * Shows a video's details for one Data item: title, time stamp, premium badge, HTML description
 * cut to two lines with a read-more label, and three share buttons. The view type is fixed when
 * the holder is built and only decides whether a gradient background is drawn. The activity passed
 * in is what the share calls use.
 */
package app.breakingnews

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.view.View
import app.adapters2.NewsDataViewHolder
import app.binding.VideoInfoItemBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.utils.UtilTime
import com.gardania.starnews.hin.utils.Utils
import com.gardania.starnews.hin.utils.isPremiumArticle

class VideoViewHolder(
    private val binding: VideoInfoItemBinding,
    private val viewType: Int,
    private val context: Activity
) :
    NewsDataViewHolder(binding.root) {

    override fun bind(item: Any?, position: Int) {
        bindVideo(item as Data, position)
    }

    fun bindVideo(item: Data, position: Int) {
        // Only type 34 gets the gradient. Since viewType never changes for a holder, other holders
        // keep their layout background.
        if (viewType == 34) {
            val gd = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    Color.parseColor("#591915"),
                    Color.parseColor("#2d2d2d"),
                    Color.parseColor("#2d2d2d")
                )
            )
            // A zero radius gives square corners.
            gd.cornerRadius = 0f
            binding.root.background = gd
        }

        binding.title.text = item.label_text

        // The modified date wins over the published date. If both are null or empty, the time text
        // is left unchanged, so a reused holder may still show an earlier item's time.
        if (!item.date_modified.isNullOrEmpty()) {
            binding.timeStamp.timeText.text = UtilTime.getDateFromApi(item.date_modified)
        } else if (!item.date_published.isNullOrEmpty()) {
            binding.timeStamp.timeText.text = UtilTime.getDateFromApi(item.date_published)
        }

        binding.includePremiumButton.cvPremiumBadge.visibility = if (item.premimum?.isPremiumArticle() == true
        ) {
            View.VISIBLE
        } else
            View.GONE

        // All three buttons call the same share helper with a channel string, the activity, the
        // website URL and the title. Only the channel string differs.
        binding.timeStamp.facebookButton.setOnClickListener { view ->
            Utils.shareArticle(
                "facebook",
                context, item.website_url, item.label_text
            )
        }
        binding.timeStamp.whatsappButton.setOnClickListener { view ->
            Utils.shareArticle(
                "whatsapp",
                context, item.website_url, item.label_text
            )
        }
        binding.timeStamp.shareButton.setOnClickListener { view ->
            Utils.shareArticle(
                "native share",
                context, item.website_url, item.label_text
            )
        }
        // The flag form of fromHtml exists only from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvVideoInfoDescription.text =
                Html.fromHtml(item.description, Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.tvVideoInfoDescription.text = Html.fromHtml(item.description)
        }

        val name = binding.root.context.getString(R.string.read_more_text)
        // This runs after the description is set, because it works on the text already in the
        // view. It limits the text to 2 lines and adds the read-more string.
        Utils.makeTextViewResizable(binding.tvVideoInfoDescription, 2, name, true)
    }

}
