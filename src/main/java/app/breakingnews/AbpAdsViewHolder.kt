/*
 * Casts the bound item to Data and passes it to bindData, whose body is empty, so the layout stays
 * as inflated.
 */
package app.breakingnews

import app.adapters2.NewsDataViewHolder
import app.binding.EmptyItemBinding
import com.gardania.starnews.hin.network.model.Data

class AbpAdsViewHolder(private var binding: EmptyItemBinding) : NewsDataViewHolder(binding.root) {


    override fun bind(item: Any?, position: Int) {
        val sectionItem = item as Data
        bindData(sectionItem, position)

    }


    fun bindData(item: Data, position: Int) {
    }
}
