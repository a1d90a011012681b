/*
 * Builds plain TextView chips in code, with no layout file, and gives each a Section title. The
 * click callback receives only the position, so the caller maps it back to its own list.
 */
package app.adapters

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.network.model.Section

/**
 * A row of quick-link chips, one per section, each showing the section's title. A tap hands the
 * tapped position to onClick.
 */
class QuickLinkChipAdapter(
    private val items: List<Section>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<QuickLinkChipAdapter.ChipHolder>() {

    class ChipHolder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        /**
         * Converts 8 dp to pixels for the screen, and the sides get twice that; on a density of
         * 2.0 a chip gets 32 px left and right and 16 px top and bottom.
         */
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics).toInt()
        return ChipHolder(TextView(parent.context).apply { setPadding(pad * 2, pad, pad * 2, pad) })
    }

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        holder.chip.text = items[position].title
        // The position is read at tap time, so it follows moves since binding and can be
        // NO_POSITION (-1) while the item is being removed.
        holder.chip.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
