/*
 * Shows one Section as a reminder card. The image size depends on the view type, while the title
 * and click are set for every type.
 */
package app.breakingnews

import app.adapters2.NewsDataViewHolder
import app.binding.CardShowReminderBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.ImageUtil

class ReminderViewHolder(private var binding: CardShowReminderBinding) :
    NewsDataViewHolder(binding.root) {

    override fun bind(item: Any?, position: Int) {
        bindReminder(item as Section, position)
    }

    fun bindReminder(item: Section, position: Int) {
        // Type 25 uses a 1:1 image sized from the large slider width, and type 26 uses the
        // setImage70_16x9 helper. Any other type leaves the image as the layout or an earlier bind
        // left it.
        when (itemViewType) {
            25-> // top 1 reminder
                ImageUtil.set1X1(
                    binding.cardShowReminderImage,
                    R.dimen.width_large_slider_1X1,
                    item.thumbnail_url
                )
            26-> // show reminder
                ImageUtil.setImage70_16x9(binding.cardShowReminderImage, item.thumbnail_url)
        }

        binding.reminderLabel.text = item.title
        // The tap passes only the item to the detail screen.
        binding.cardView.setOnClickListener { view ->
            CommonUtils.openDetailScreen(view, item)
        }
    }

}
