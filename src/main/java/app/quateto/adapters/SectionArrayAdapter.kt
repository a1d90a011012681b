package app.quateto.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.ImageUtil

import app.binding.CardShowReminderBinding

class SectionArrayAdapter(private var dataSet: List<Section>, private val sliderType: Int, private var layoutId: Int, private var context: Context) :
    ArrayAdapter<Section>(context, layoutId, dataSet) {

	override fun getCount(): Int {
        return dataSet.size
    }

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		var rowView = convertView
		var binding: CardShowReminderBinding? = null
		// A binding is made for a freshly inflated row or bound to a recycled one, so every row
		// is filled in below.
		if (convertView == null) {
			binding = CardShowReminderBinding.inflate(LayoutInflater.from(context))
			rowView = binding.root
		} else {
			binding = CardShowReminderBinding.bind(convertView)
		}

		if (binding != null) {
			// Get the data item for this position
			val sectionItem: Section = dataSet[position]
			// Populate the data into the template view using the data object
			binding.reminderLabel.text = sectionItem.title

			// A sliderType other than 25 or 26 leaves the image as inflated.
			when (sliderType){
				// medium 16:9 slider item
				25->{
					val imageClick = binding.cardShowReminderImage
					ImageUtil.set16X9(imageClick, R.dimen.width_medium_slider_16X9, sectionItem.thumbnail_url)
				}
				// large 1:1 slider item
				26->{
					val imageClick = binding.cardShowReminderImage
					ImageUtil.set1X1(imageClick, R.dimen.width_large_slider_1X1, sectionItem.thumbnail_url)
				}
			}
			// Stops the parent from intercepting this row's gestures. Returning false leaves the
			// event to normal handling.
			binding.root.setOnTouchListener { v, event ->
				v.parent.requestDisallowInterceptTouchEvent(true)
				return@setOnTouchListener false
			}
		}



        // Return the completed view to render on screen
        return rowView!!
    }
}
