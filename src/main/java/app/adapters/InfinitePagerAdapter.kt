package app.adapters

import com.gardania.starnews.hin.network.model.Section
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.adapters2.DataAdapter
import app.binding.HomeMovieReviewItemBinding
import app.breakingnews.MovieReviewViewHolder
import app.viewmodel.StatusViewModel

/**
 * items is the list shown and is changed in place. Each page copies the first pageSize entries of
 * dataset, so dataset needs at least pageSize elements.
 */
class InfinitePagerAdapter(  private val dataset:List<Any>,
                             val viewPager2: ViewPager2, val items: ArrayList<Any>,
                             val pageSize: Int,
                             private val listener: StatusViewModel?
): DataAdapter(items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieReviewViewHolder {

        val binding = HomeMovieReviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MovieReviewViewHolder(binding, dataset as List<Section>, listener)


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    private var currentPosition: Int = 0


    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {

                // A forward swipe into the last two positions appends a page, then drops one from
                // the start, so the size stays the same. With 6 items and pageSize 3, selecting
                // position 4 grows the list to 9, then shrinks it back to 6.
                if(currentPosition < position) {
                            if(position >= items.size-2) {

                                        // The list changes and their notifications all run
                                        // together in one later post, outside onPageSelected.
                                        viewPager2.post {
                                            addPage(true)
                                            notifyItemRangeInserted(items.size-pageSize,pageSize)
                                            // drop the same number of items from the start
                                            removePage(true)
                                            notifyItemRangeRemoved(0,pageSize)
                                        }

                            }
                }
                else if(currentPosition > position) {
                    // A backward swipe into the first two positions adds a page at the start and
                    // drops one from the end.
                    if(position <= 1) {

                                viewPager2.post {
                                    addPage(false)
                                    notifyItemRangeInserted(0,pageSize)
                                    // drop the same number of items from the end
                                    val removeStart = items.size-pageSize
                                    removePage(false)
                                    notifyItemRangeRemoved(removeStart,pageSize)
                                }

                    }
                }

                // Updated after the checks, so the direction always compares against the previous
                // selection.
                currentPosition = position
            }
        }

    init {
        viewPager2.registerOnPageChangeCallback(pageCallback)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        viewPager2.unregisterOnPageChangeCallback(pageCallback)
        viewPager2.registerOnPageChangeCallback(pageCallback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        viewPager2.unregisterOnPageChangeCallback(pageCallback)
    }

    /**
     * Going backwards, the loop inserts at index 0 from last to first, so the page keeps dataset
     * order. With pageSize 3 it inserts d2, then d1, then d0, giving d0 d1 d2.
     */
    fun addPage(insertAtEnd: Boolean) {
        if (insertAtEnd) {
           for(i in 0 until pageSize) {
               items.add(dataset[i])
           }
        } else {
            for(i in 0 until pageSize) {
                items.add(0, dataset[pageSize-1-i])
            }
        }
    }

    /**
     * true removes the first pageSize items, counting down so the indices not yet removed don't
     * shift. false removes the last pageSize items.
     */
    fun removePage(fromEnd: Boolean) {
        if (fromEnd) {
            for(i in pageSize-1 downTo 0) {
                items.removeAt(i)
            }
        } else {
            for(i in 0 until pageSize) {
                items.removeAt(items.size-1)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
