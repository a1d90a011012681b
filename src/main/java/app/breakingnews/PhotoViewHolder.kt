/*
 * Casts the bound item to Section, so any other type throws ClassCastException, and passes it to
 * bindSection, which changes nothing.
 */
package app.breakingnews

import app.adapters2.NewsDataViewHolder
import app.binding.EmptyItemBinding
import com.gardania.starnews.hin.network.model.Section

class PhotoViewHolder(private var binding: EmptyItemBinding) : NewsDataViewHolder(binding.root) {

    override fun bind(item: Any?, position: Int) {
        val section = item as Section
        bindSection(section, position)

    }

    fun bindSection(item: Section, position: Int) {

        // Nothing to handle here.

    }

}
