/*
 * Single-choice chip row over Sections. Each Section's isSelected flag sets the chip's selected
 * state and elevation, while selectedPosition remembers the last chosen index. A tap clears the
 * old flag, sets the new one, notifies both rows so they rebind, and then passes the index to
 * listener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.ChipSelectorTransBinding
import com.gardania.starnews.hin.network.model.Section

public class SectionSelectAdapter(
    val items: List<Section>,
    private val recyclerView: RecyclerView,
    val listener: (Int) -> Unit
    ) : DataAdapter(items) {
    /**
     * Starts at 0 whatever flags items already hold, so the first tap clears index 0.
     */
    var selectedPosition = 0
    inner class SectionViewHolder(private val binding: ChipSelectorTransBinding) :
        NewsDataViewHolder(binding.root) {
        override fun bind(bound: Any?, position: Int) {
        val data = bound as Section
            with(binding) {
                tvTitle.text=data.title?:""

                cardView.isSelected=data.isSelected
                tvTitle.isSelected=data.isSelected
                if(data.isSelected)
                cardView.cardElevation=3f
                else
                    cardView.cardElevation=0f
                cardView.setOnClickListener {
                    // For example, with selectedPosition 2, tapping row 5 clears items[2], sets
                    // items[5], rebinds rows 2 and 5, stores 5 and calls listener(5). Tapping the
                    // row that is already selected clears and resets it, so it stays selected.
                    items.get(selectedPosition).isSelected=false
                    notifyItemChanged(selectedPosition)

                    items.get(bindingAdapterPosition).isSelected=true
                    notifyItemChanged(bindingAdapterPosition)
                    selectedPosition=bindingAdapterPosition
                listener(selectedPosition)



                }

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {

        val binding = ChipSelectorTransBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SectionViewHolder(binding)

    }



}
