/*
 * Feeds a fixed list of DataNew items into a RecyclerView. Each row inflates its own
 * SerialNumberCardBinding and gets a NewsViewHolder that carries the adapter's premium flag.
 * Binding passes the item at that position to the holder.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SerialNumberCardBinding
import com.gardania.starnews.hin.model.DataNew

class NewsAdapter(private val dataset: List<DataNew>,private val premiumEnabled: Boolean = false) :
    RecyclerView.Adapter<NewsViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself; passing parent
        // still lets the layout params resolve.
        val binding = SerialNumberCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return NewsViewHolder(binding,premiumEnabled)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bind(dataset[position], position)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }
}
