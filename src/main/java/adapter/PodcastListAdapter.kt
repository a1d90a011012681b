package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.TabolaLayoutBinding
import app.binding.VerticalListBinding
import app.breakingnews.SectionViewHolder3
import app.breakingnews.TaboolaViewHolder
import app.listeners.ArticleShareCallback
import com.gardania.starnews.hin.network.model.Data

/**
 * The podcast home's rows: each block lists its episodes as small cards with a share button (the
 * podcast listing row, type 30, whose share goes to shareCallback); the Taboola row gets its widget.
 */
class PodcastListAdapter(
    dataset: List<Data>,
    private val activity: Activity,
    private val shareCallback: ArticleShareCallback
) : DataAdapter(dataset) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsDataViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TABOOLA) {
            TaboolaViewHolder(TabolaLayoutBinding.inflate(inflater, parent, false), activity)
        } else {
            SectionViewHolder3(VerticalListBinding.inflate(inflater, parent, false), PODCAST_LISTING, shareCallback)
        }
    }

    private companion object {
        const val TABOOLA = 45
        const val PODCAST_LISTING = 30
    }
}
