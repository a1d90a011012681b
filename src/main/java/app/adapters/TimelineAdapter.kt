/*
 * Shows quote rows with a read more / read less toggle and reports a row's height back through
 * listener after the row resizes. Each Section caches its measured line count and its expanded
 * state, so rebinding a recycled row restores the right look. bindSection posts the quote text and
 * then the measurement, which decides whether the toggle is shown. A tap flips isTimeLineExpanded
 * and notifies with a payload, which bindWithPayloads handles by changing only the line limit and
 * label. A later post then reads the row height into the shared maxItemHeight and passes it to
 * listener.
 */
package app.adapters

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.QuoteItemBinding
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.isTruncated
import com.gardania.starnews.hin.utils.setQuoteText
import com.gardania.starnews.hin.views.AbpTextView

class TimelineAdapter(
    val list: List<Section>,
    val listener: (Double) -> Unit,
    val recyclerView: RecyclerView
) : DataAdapter(
    data = list
) {

    /**
     * onExpandClick also compares maxLines against this value to tell whether a row is collapsed
     * or expanded.
     */
    private val collapsedLines = 6 // Number of lines to show when collapsed
    /**
     * This is reset at the start of every measurement, so it holds one row's height rather than a
     * maximum across rows.
     */
    private var maxItemHeight: Int = 0 // To store max height
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        (holder as TimelineViewHolder).bindWithPayloads(position, payloads)
    }

    inner class TimelineViewHolder(val binding: QuoteItemBinding) : NewsDataViewHolder(binding.root) {

        override fun bind(item: Any?, position: Int) {
            val section = item as Section
            bindSection(section, position)
        }

        private fun applyQuote(binding: QuoteItemBinding, item: Section) {
            binding.tvQuote.setQuoteText(
                R.drawable.ic_quote,
                "  ${item.title}",
            )
        }

        fun bindSection(section: Section, position: Int) {
            try {
                binding.tvQName.text = section.author_name ?: ""
                binding.tvQDesignation.text = section.author_designation ?: ""
                val adapter = this@TimelineAdapter
                // Both posts run later on the UI thread in the order they were queued. The quote
                // text is therefore in place before updateExpandButton splits it and measures it
                // against the view's width.
                binding.tvQuote.post {
                    applyQuote(binding, section)
                }
                binding.tvQuote.post {
                    updateExpandButton(section, binding.tvQuote, adapter,binding)
                }
                // The expanded state is read from the Section rather than from the view, so a
                // recycled row shows the state of the item it now holds.
                if (section.isTimeLineExpanded) {
                    binding.tvQuote.maxLines = Integer.MAX_VALUE
                    binding.tvQuote.ellipsize = null
                    binding.tvExpandCollapse.text = binding.tvExpandCollapse.context.getString(R.string.read_less)
                } else {
                    binding.tvQuote.maxLines = adapter.collapsedLines
                    binding.tvQuote.ellipsize = TextUtils.TruncateAt.END
                    binding.tvExpandCollapse.text = binding.tvExpandCollapse.context.getString(R.string.read_more_text)
                }
                binding.tvExpandCollapse.setOnClickListener {
                    onExpandClick(binding, adapter, section, this,it)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        private fun updateExpandButton(item: Section, textView: AbpTextView, adapter: TimelineAdapter,binding: QuoteItemBinding) {
            val paint = textView.paint
            // Zero means the section is not yet measured. The result is cached on the section, so
            // a rebind does not measure again. The rows of every paragraph are added up, with at
            // least one row per paragraph.
            if (item.maxTimelineDisplayLines == 0) {
                // Each paragraph counts as at least one row, so a text such as "A\n\nB" counts its
                // empty middle paragraph as 1.
                item.maxTimelineDisplayLines = textView.text.split("\n").sumOf { line ->
                    maxOf(1, adapter.measureLines(binding.tvQuote, line, paint))
                }
            }
            val index = adapter.list.indexOf(item)
            "Height: ($index) => ${item.maxTimelineDisplayLines}"
            // The toggle is hidden only when the text fits within collapsedLines and the view
            // reports no truncation. For example, 4 untruncated rows hide it, and 8 rows show it.
            binding.tvExpandCollapse.isVisible =
                !(item.maxTimelineDisplayLines <= adapter.collapsedLines && !textView.isTruncated())
        }

        private fun onExpandClick(binding: QuoteItemBinding,adapter: TimelineAdapter, item: Section, holder: TimelineViewHolder,view: View) {
            // Toggle between expanded and collapsed state
            if (binding.tvQuote.maxLines == adapter.collapsedLines) { // Expand
                item.isTimeLineExpanded = true
                // The payload sends this rebind down the bindWithPayloads path, which changes only
                // maxLines, ellipsis and the label. The text and the cached measurement stay as
                // they are.
                adapter.notifyItemChanged(holder.layoutPosition, "Resize")
            } else { // Collapse
                item.isTimeLineExpanded = false
                adapter.notifyItemChanged(holder.layoutPosition, "Resize")
            }
            // Posted so that the height is measured only after this click handling and the change
            // notified above.
            view.post {
                remeasureItem(adapter, holder, item)
            }
        }

        private fun remeasureItem(adapter: TimelineAdapter, holder: TimelineViewHolder, item: Section) {
            // If the row has no visible holder, maxItemHeight stays at 0, and the listener
            // receives 0.0.
            adapter.measureItemHeight(holder.bindingAdapterPosition)
            adapter.recyclerView.requestLayout()
            item.maxHeight = adapter.maxItemHeight.toDouble()
            adapter.listener.invoke(item.maxHeight ?: 0.0)
        }
    }

    /**
     * Returns the rows one paragraph needs at the view's width minus the dp_15 inset, rounded up.
     * For example, 750 px of text over 300 px of space gives ceil(2.5) = 3.
     */
    private fun measureLines(view: TextView, text: String, paint: Paint): Int {
        val textWidth = paint.measureText(text)
        val availableWidth =
            view.width - view.context.resources.getDimensionPixelSize(R.dimen.dp_15)
        return Math.ceil((textWidth / availableWidth).toDouble()).toInt()
    }

    fun measureItemHeight(position: Int) {
        // Any exception is swallowed here, which leaves maxItemHeight at its reset value of 0.
        try {
            maxItemHeight = 0 // Reset before measuring
            // Find the ViewHolder for the current position
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            if (holder != null) {
                // Measure the height of the view
                val itemView = holder.itemView
                val itemHeight = itemView.height
                // Update the maximum height if necessary
                maxItemHeight = maxOf(maxItemHeight, itemHeight)
            }
        } catch (ex: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        val binding = QuoteItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TimelineViewHolder(binding)
    }

    fun TimelineViewHolder.bindWithPayloads(position: Int, payloads: MutableList<Any>) {
        "item => $position"
        // Any non-empty payload takes this light path, not only "Resize". Only an empty payload
        // list triggers the base class's full bind.
        if (payloads.isNotEmpty()) {
            if (list[position].isTimeLineExpanded) {
                binding.tvQuote.maxLines = Integer.MAX_VALUE
                binding.tvQuote.ellipsize = null
                binding.tvExpandCollapse.text = binding.tvExpandCollapse.context.getString(R.string.read_less)
            } else {
                binding.tvQuote.maxLines = collapsedLines
                binding.tvQuote.ellipsize = TextUtils.TruncateAt.END
                binding.tvExpandCollapse.text = binding.tvExpandCollapse.context.getString(R.string.read_more_text)
            }
        } else {
            super.onBindViewHolder(this, position, payloads)
        }
    }
}
