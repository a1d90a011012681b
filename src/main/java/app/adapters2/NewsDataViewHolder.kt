/*
 * Base holder for DataAdapter rows: bind gets the item and position, and recycle does nothing by
 * default.
 */
package app.adapters2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class NewsDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(baseData: Any?, position: Int)
    open fun recycle() {}
}
