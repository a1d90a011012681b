/*
 * Shows a single-select row of author entries, with each entry as wide as the screen.
 * selectedPosition and each Section's isSelected flag are kept in step. A tap clears the old item,
 * marks the new one and notifies both positions with the "update" payload. onBindViewHolder sends
 * that payload to bindWithPayloads, which refreshes only the selected state. Any other bind falls
 * back to the base class's full bind, and the listener then receives the newly selected position.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.ItemAuthorsListBinding
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.ImageUtil

class SectionAdapter(
    val list : List<Section>,
    val listener: (Int) -> Unit
) : DataAdapter(
    data = list
) {

    /**
     * Starts at 0, so the first tap clears item 0's flag whether or not that item was selected.
     */
    var selectedPosition : Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        (holder as SectionViewHolder).bindWithPayloads(position, payloads)
    }

    inner class SectionViewHolder(val binding: ItemAuthorsListBinding) :
        NewsDataViewHolder(binding.root) {

            /**
             * Replaces the inflated width with the screen width, so every row fills one screen.
             */
            init {
                val screenWidth = ABPLiveApplication.screenWidth
                binding.root.layoutParams = binding.root.layoutParams.apply {
                    width = screenWidth
                }
            }

        override fun bind(item: Any?, position: Int) {
            bindSection(item as Section, position)
        }

        private fun onItemClick(view: View) {
            // The old item is cleared before the new one is set. Tapping the selected row again
            // therefore leaves it selected, and both notifies hit the same position.
            list[selectedPosition].isSelected = false
            notifyItemChanged(selectedPosition, "update")
            list[bindingAdapterPosition].isSelected = true
            notifyItemChanged(bindingAdapterPosition, "update")
            selectedPosition = bindingAdapterPosition
            listener.invoke(selectedPosition)
        }

        fun bindSection(section: Section, position: Int) {
            binding.root.isSelected = section.isSelected
            binding.title.text = section.author_name ?: ""
            binding.subtitle.text = section.author_designation ?: ""
            ImageUtil.loadImage(binding.ivProfile, section.thumbnail_url)
            // The listener is set again on every bind so that a recycled row reports its current
            // position.
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(
            ItemAuthorsListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun SectionViewHolder.bindWithPayloads(position: Int, payloads: MutableList<Any>) {
        // A payload list that contains "update" only toggles isSelected and skips reloading the
        // text and image. Any other payload, or none, takes the base class's full bind.
        if (payloads.isNotEmpty() && payloads.contains("update")) {
            binding.root.isSelected = list[position].isSelected
        } else {
            super.onBindViewHolder(this, position, payloads)
        }
    }

}
