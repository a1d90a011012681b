/*
 * Shows a list of QuateToModel entries. Entries whose news_type is "ads" use view type 1 and an
 * empty-item AbpAdsViewHolder. All other entries become card rows backed by QuateToViewHolder.
 * Only card holders are bound to their item; ad rows get no data.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyItemBinding
import app.binding.ItemCardBinding
import app.breakingnews.AbpAdsViewHolder
import app.breakingnews.QuateToViewHolder
import com.gardania.starnews.hin.model.quateto.QuateToModel

class QuateToAdapter(private var items: List<QuateToModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position].news_type) {
            "ads" -> 1
            // RecyclerView.Adapter's default view type is 0, so a null news_type also becomes a
            // card row.
            null -> {
                super.getItemViewType(position)
            }
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only card holders are bound; an AbpAdsViewHolder gets no data.
        if (holder is QuateToViewHolder)
            holder.bindItem(items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only type 1 inflates the empty layout; every other type gets a card.
        if (viewType == 1) {
            val itemBinding = EmptyItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AbpAdsViewHolder(itemBinding)
        } else {
            val itemBinding = ItemCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return QuateToViewHolder(itemBinding)
        }
    }
}
