/*
 * Shows a row of single-choice chips. The selection is kept in each Section's isSelected flag,
 * which bindItem copies onto the card and the title, while selectedPosition records which index is
 * on. A tap clears the old index, sets the tapped one, refreshes both rows and reports the new
 * index to listener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.ChipSelectorBinding
import com.gardania.starnews.hin.network.model.Section

class SelectableSectionAdapter(
    val list: List<Section>,
    val listener: (Int) -> Unit
) : DataAdapter(list) {

    /**
     * Starts at 0, so item 0 is treated as the selected chip until the first tap.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableSectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ChipSelectorBinding.inflate(inflater, parent, false)
        return SelectableSectionViewHolder(binding)
    }

    inner class SelectableSectionViewHolder(private val binding: ChipSelectorBinding) :
        NewsDataViewHolder(binding.root) {

        override fun bind(item: Any?, position: Int) {
            bindItem(item as Section, position)
        }

        fun bindItem(
            item: Section, position: Int
        ) {
            binding.titleText.text = item.title.orEmpty()
            binding.cardView.isSelected = item.isSelected
            binding.titleText.isSelected = item.isSelected

            // Example: with chip 0 on and chip 2 tapped, chip 0 is cleared and redrawn, chip 2 is
            // set and redrawn, and listener gets 2. Tapping the chip that is already on clears it,
            // sets it again and still calls listener.
            binding.cardView.setOnClickListener {
                list[selectedPosition].isSelected = false
                notifyItemChanged(selectedPosition)
                list[bindingAdapterPosition].isSelected = true
                notifyItemChanged(bindingAdapterPosition)
                selectedPosition = bindingAdapterPosition
                listener.invoke(selectedPosition)
            }
        }
    }
}
