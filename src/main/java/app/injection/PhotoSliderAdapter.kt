/*
 * Builds one slider page per entry of the list it was handed. getItemCount reads the live list, so
 * any change to that list needs a notify call on the adapter. Binding fills the title and caption,
 * then has Glide load the thumbnail into the photo view, tied to the fragment's lifecycle.
 */
package app.injection

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoSliderFragmentBinding
import com.bumptech.glide.Glide
import com.gardania.starnews.hin.network.model.Section

/**
 * Pages of the photo slider: one page per slide, with its photo, title and caption.
 */
class PhotoSliderAdapter(private val fragment: Fragment, private val items: ArrayList<Parcelable>) :
    RecyclerView.Adapter<PhotoSliderAdapter.PageHolder>() {

    class PageHolder(val binding: PhotoSliderFragmentBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false because the RecyclerView adds the page view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(PhotoSliderFragmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // An entry that is not a Section returns early and leaves the page untouched, so a
        // recycled holder keeps the slide last bound to it.
        val slide = items[position] as? Section ?: return
        holder.binding.titleLabel.text = slide.title
        holder.binding.captionLabel.text = slide.description
        Glide.with(fragment).load(slide.thumbnail_url).into(holder.binding.photoSlider)
    }
}
