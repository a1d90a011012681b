/*
 * Lists DataNew items as side-menu rows. Every holder it creates shares the same constructor
 * position and sectionUrl, which NewsItemViewHolder uses for its analytics level.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SidemenuChildItemBinding
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.ui.HomeActivity

class NewsListAdapter(
    private val dataset: List<DataNew>,
    private val homeActivity: HomeActivity,
    private val position: Int,
    private val sectionUrl: String?
) :
    RecyclerView.Adapter<NewsItemViewHolder>() {

    /**
     * This position parameter hides the class property and is the row index used to pick the item
     * from dataset.
     */
    fun bindItem(
        holder: NewsItemViewHolder,
        position: Int
    ) = holder.bind(dataset[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsItemViewHolder {
        // Each holder receives the adapter-level position, not the row's position, so all rows
        // report the same level.
        return NewsItemViewHolder(
            SidemenuChildItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), homeActivity, position, sectionUrl
        )
    }

    override fun getItemCount(): Int = dataset.size

    override fun onBindViewHolder(holder: NewsItemViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
