/*
 * Shows a data item's sections in a stack view under a header label, and hides the header when
 * there are no sections.
 */
package app.breakingnews

import android.view.View
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.Section
import app.quateto.adapters.SectionArrayAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.StackViewItemBinding

class SectionRowViewHolder(
    private val binding: StackViewItemBinding ,
    private val sectionType: Int,
) : NewsDataViewHolder(binding.root) {
    override fun bind(item: Any?, position: Int) {
        bindSections(item as Data, position)
    }
    fun bindSections(item: Data, position: Int) {
        val sections: List<Section>? = item.sections
        if (sections != null && !sections.isEmpty()) {
            binding.include.root.visibility = View.VISIBLE
            binding.include.tvHeaderTitle.text = item.label_text
            // Only these section types get a card adapter
            if (sectionType == 25 || sectionType == 26) {
                // For any other section type, the stack view keeps whatever adapter it had before.
                val adapter = SectionArrayAdapter(
                    sections,
                    sectionType,
                    R.layout.item_card_show_reminder,
                    binding.root.context
                )
                binding.stackView.isHorizontalScrollBarEnabled = true
                binding.stackView.adapter = adapter
            }

        } else {
            // With null or empty sections, only the header include is hidden; the visibility of
            // the stack view is not changed.
            binding.include.root.visibility = View.GONE
        }
    }

}
