/*
 * Shows a searchable list of countries in a RecyclerView and passes the dial code of a tapped row
 * to onItemClick. submitList sets both the full list and the shown list. CountryFilter then
 * narrows the shown list by matching typed text against country names. Item count, binding and
 * click lookup all read the shown list, so they stay in step after each filter pass.
 */
package app.countrypicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.ui.country_picker.CountryModel
import java.util.ArrayList
import java.util.Locale

class CountryPickerAdapter(private val context: Context, private val onItemClick: (String) -> Unit) :
    RecyclerView.Adapter<CountryPickerAdapter.CountryViewHolder>(), Filterable {

    /**
     * allCountries is the source every filter pass searches, while visibleCountries is the subset
     * currently on screen.
     */
    private var allCountries: List<CountryModel> = ArrayList()
    private var visibleCountries: List<CountryModel> = ArrayList()

    private val filter = CountryFilter()

    init {
        visibleCountries = allCountries
    }

    /**
     * Loading a new list also drops any active filter, because both lists are reset to the same
     * input.
     */
    fun submitList(countryList: List<CountryModel>) {
        allCountries = countryList
        visibleCountries = countryList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_country_picker, parent, false)
        return CountryViewHolder(view)
    }

    override fun getItemCount(): Int = visibleCountries.size

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(visibleCountries[position])
    }

    /** ---------------- Filtering Logic ---------------- **/
    override fun getFilter(): Filter = filter

    inner class CountryFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or empty query returns the whole list. Whitespace-only text trims to "",
            // which every name contains, so it also matches all rows. For example, "IND"
            // lowercases to "ind" and matches "India".
            val filteredList = if (constraint.isNullOrEmpty()) {
                allCountries
            } else {
                val query = constraint.toString().lowercase(Locale.getDefault()).trim()
                allCountries.filter { country ->
                    country.name.lowercase(Locale.getDefault()).contains(query)
                }
            }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Filter delivers this on the main thread, and the redraw shows the filtered rows.
            visibleCountries = results?.values as List<CountryModel>
            notifyDataSetChanged()
        }
    }

    /** ---------------- ViewHolder ---------------- **/
    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val countryName: TextView = itemView.findViewById<TextView>(R.id.tvCountry)!!

        init {
            itemView.setOnClickListener {
                // layoutPosition indexes visibleCountries, so a tap on a filtered row resolves to
                // that row's country.
                val position = layoutPosition
                if (position != RecyclerView.NO_POSITION) {
                    val country = visibleCountries[position]
                    onItemClick.invoke(country.dialCode)
                }
            }
        }

        fun bind(country: CountryModel) {
            countryName.text = "${country.emoji} ${country.dialCode} ${country.name}"
        }
    }
}
