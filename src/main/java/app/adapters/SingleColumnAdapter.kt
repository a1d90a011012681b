package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.binding.WebStoryCardBinding
import app.breakingnews.ArticleCardViewHolder
import com.gardania.starnews.hin.network.model.Section

/** A row's stories as single cards, one after the other (the web stories row). */
class SingleColumnAdapter(dataset: List<Section>) : DataAdapter(dataset) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleCardViewHolder =
        ArticleCardViewHolder(WebStoryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
