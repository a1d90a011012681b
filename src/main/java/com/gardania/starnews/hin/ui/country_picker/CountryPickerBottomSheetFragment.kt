/*
 * Shows a searchable bottom sheet of countries read from the countries.json asset. onCreateView
 * builds the adapter, fills it with the list from loadCountries and sends each change of the
 * search text to the adapter's filter. When the adapter reports a selection, the sheet posts the
 * value under REQUEST_KEY to the parent fragment manager and closes itself.
 */
package com.gardania.starnews.hin.ui.country_picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import app.binding.CountryPickerBinding
import app.countrypicker.CountryPickerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gardania.starnews.hin.R
import org.json.JSONObject

// The chosen code goes back as a fragment result, so a sheet that the fragment manager recreates
// still hands it on.
class CountryPickerBottomSheetFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Serves both as the result key and as the key of the single value inside the result
         * bundle, so a listener reads the code with this same constant.
         */
        const val REQUEST_KEY = "countryCode"
    }

    private lateinit var mBinding: CountryPickerBinding
    private lateinit var adapter: CountryPickerAdapter

    private lateinit var countryList: List<CountryModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = CountryPickerBinding.inflate(inflater, container, false)


        adapter = CountryPickerAdapter(requireContext()) { selectedCountryCode ->
            parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(REQUEST_KEY to selectedCountryCode))
            dismiss()
        }

        mBinding.rvList.adapter = adapter
        // The list is loaded on each view creation, so a recreated view reads and parses the asset
        // again.
        countryList = loadCountries()
        adapter.submitList(countryList)

        mBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks submit as handled; filtering has already happened on each
            // change through onQueryTextChange.
            override fun onQueryTextSubmit(query: String?): Boolean = true

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null newText is passed on unchanged, and how it is treated is left to the
                // adapter's Filter.
                adapter.filter.filter(newText)
                return true
            }
        })

        return mBinding.root
    }

    /**
     * Parses the top-level "countries" array, where each element needs name, dial_code, code and
     * emoji strings. Any exception stops parsing and returns the countries added so far: a bad
     * fifth entry yields the first four, and a missing asset yields an empty list.
     */
    private fun loadCountries(): List<CountryModel> {
        val countries = mutableListOf<CountryModel>()

        try {
            val jsonString = requireContext().assets.open("countries.json").bufferedReader()
                .use { it.readText() }
            val jsonObject = JSONObject(jsonString)
            val jsonArray = jsonObject.getJSONArray("countries")

            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                val name = obj.getString("name")
                val dialCode = obj.getString("dial_code")
                val code = obj.getString("code")
                val emoji = obj.getString("emoji")

                countries.add(
                    CountryModel(
                        name = name,
                        dialCode = dialCode,
                        code = code,
                        emoji = emoji
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return countries
    }
}
