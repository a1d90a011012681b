/*
 * Supplies ReminderViewHolder rows for a list of Section items. This adapter only creates the
 * holders, while the list itself goes to the base DataAdapter.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.binding.CardShowReminderBinding
import app.breakingnews.ReminderViewHolder
import com.gardania.starnews.hin.network.model.Section

class DatasetAdapter(dataset: List<Section>) : DataAdapter(
    data = dataset,
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        return ReminderViewHolder(
            CardShowReminderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}
