package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.DataAdapter
import app.adapters2.NewsDataViewHolder
import app.binding.HorizontalListBinding
import app.binding.TabolaLayoutBinding
import app.binding.VerticalListBinding
import app.breakingnews.SectionViewHolder2
import app.breakingnews.SectionViewHolder3
import app.breakingnews.TaboolaViewHolder
import app.listeners.ArticleShareCallback
import com.gardania.starnews.hin.network.model.Data

/**
 * The podcast home's rows: the podcast listing row (type 30) lists its episodes as small cards with a share button
 * (whose share goes to shareCallback); the podcast sliders (show cards 29, podcast cards 28 and 31, portrait shows 43,
 * which SectionViewHolder2 fills and no other adapter builds) and other rows are horizontal sections; the Taboola row
 * gets its widget.
 */
class PodcastListAdapter(
    dataset: List<Data>,
    private val activity: Activity,
    private val shareCallback: ArticleShareCallback
) : DataAdapter(dataset) {

    private val pool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsDataViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TABOOLA -> TaboolaViewHolder(TabolaLayoutBinding.inflate(inflater, parent, false), activity)
            PODCAST_LISTING -> SectionViewHolder3(VerticalListBinding.inflate(inflater, parent, false), PODCAST_LISTING, shareCallback)
            else -> SectionViewHolder2(HorizontalListBinding.inflate(inflater, parent, false), viewType, pool, activity = activity)
        }
    }

    private companion object {
        const val TABOOLA = 45
        const val PODCAST_LISTING = 30
    }
}
