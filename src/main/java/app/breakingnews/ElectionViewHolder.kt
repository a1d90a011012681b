/*
 * Shows election results for a Data item as state tabs, two year radio buttons, a pie chart and a
 * list of party rows. bindData builds the tabs from item.sections and draws the first section.
 * Selecting a tab stores its position in selectedIndex and redraws that section, and any radio
 * change redraws sections[selectedIndex]. setupChart styles the pie chart and shows the second
 * radio only when the section has more than one election year. It then hands the years to
 * bindElections, which labels the radios from the first two years and builds rows and slices from
 * the year whose radio is checked.
 */
package app.breakingnews

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.adapters2.NewsDataViewHolder
import app.binding.ElectionResultPartyScoreBinding
import app.binding.SectionElectionResultBinding
import com.bumptech.glide.Glide
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.google.android.material.tabs.TabLayout
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.network.model.Data
import com.gardania.starnews.hin.network.model.ElectionData
import com.gardania.starnews.hin.network.model.ElectionResult
import com.gardania.starnews.hin.network.model.Section
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.getPieValue
import kotlin.math.roundToInt

class ElectionViewHolder(
        val binding: SectionElectionResultBinding
) :
        NewsDataViewHolder(binding.root) {

    /**
     * Position of the selected tab in the sections list. It starts at 0 to match the first section
     * drawn by bindData, and becomes -1 when the selected tab is null.
     */
    var selectedIndex = 0

    override fun bind(item: Any?, position: Int) {
        val sectionItem = item as Data
        bindData(sectionItem, position)
    }

    override fun recycle() {
        super.recycle()
    }

    /**
     * Only the first two years are read. Each pass labels its own radio. Any exception is
     * swallowed and leaves whatever rows and chart state were built before it, for example a seat
     * string that does not parse or a color string that does not parse.
     */
    private fun bindElections(elections: ArrayList<ElectionData>?) {
        elections?.let { electionData ->
            try {
                val chartData = electionData.take(2)
                // Clearing up front leaves the list empty even when no pass reaches the rebuild.
                binding.resultList.removeAllViews()
                chartData.forEachIndexed { index, election ->
                    if (index == 0) binding.rbSectionA.text = election?.year ?: ""
                    else if (index == 1) binding.rbSectionB.text = election?.year ?: ""
                    // A pass whose own result has fewer than two entries stops here. Otherwise it
                    // clears the party rows before rebuilding them.
                    election?.result?.let { result ->
                        if (result.size < 2) return@let
                        binding.resultList.removeAllViews()
                        // This shadows the pass's own result: rows come from the checked year
                        // (index 0 when rbSectionA is checked, else index 1), so two qualifying
                        // passes draw the same data twice.
                        val result = if (binding.rbSectionA.isChecked) elections.getOrNull(0)?.result
                        else elections.getOrNull(1)?.result
                        // A missing year or total_seat gives 0f. The total is shown rounded, e.g.
                        // 272.0 prints as 272.
                        val totalSeats =
                                elections.getOrNull(if (binding.rbSectionA.isChecked) 0 else 1)?.total_seat
                                        ?.toFloat() ?: 0f
                        val targetSeats =
                                elections.getOrNull(if (binding.rbSectionA.isChecked) 0 else 1)?.target_seat
                                        ?: ""
                        binding.targetView.text = "Target $targetSeats"
                        binding.totalScoreView.text = totalSeats.roundToInt().toString()
                        val entries = ArrayList<PieEntry>()
                        var totalSum = 0f
                        val colors = ArrayList<Int>()
                        // Each party adds one row, one pie entry and one color, in the same order,
                        // so entries and colors stay index-aligned.
                        result?.forEachIndexed { pos, res ->
                            val partyRowBinding = ElectionResultPartyScoreBinding.inflate(
                                    LayoutInflater.from(binding.resultList.context),
                                    binding.resultList,
                                    false
                            )

                            // Party name, seats and color
                            partyRowBinding.tvPartyName.text = res.party_name ?: ""
                            partyRowBinding.tvPartyScore.text = res.seat ?: ""
                            partyRowBinding.tvPartyName.setTextColor(partyColor(res, binding.resultList.context))
                            partyRowBinding.tvPartyScore.setTextColor(partyColor(res, binding.resultList.context))
                            partyRowBinding.ivIcon.visibility = View.GONE
                            // The icon starts hidden and becomes visible only after a non-empty
                            // logo URL is handed to Glide.
                            res.party_logo?.takeIf { it.isNotEmpty() }?.let { url ->
                                val context = partyRowBinding.ivIcon.context
                                Glide.with(context).load(url).into(partyRowBinding.ivIcon)
                                partyRowBinding.ivIcon.visibility = View.VISIBLE
                            }
                            // Every row except the last gets a bottom divider.
                            partyRowBinding.viewBottomLine.visibility =
                                    if (pos != result.size - 1) View.VISIBLE else View.GONE


                            val resultSeat = res.seat
                            // A null seat counts as 0. Seat text that is not a number throws
                            // NumberFormatException, which the outer catch swallows, ending the
                            // rebuild part way through.
                            totalSum += (resultSeat?.toFloat() ?: 0f)
                            binding.resultList.addView(partyRowBinding.root)
                            // The slice value comes from getPieValue with the total and this
                            // party's seats, the same call used below for the summed seats.
                            val resultSeatValue = getPieValue(
                                    totalSeats,
                                    res.seat?.toFloat() ?: 0f
                            )
                            entries.add(PieEntry(resultSeatValue))
                            colors.add(partyColor(res, binding.resultList.context))
                        }
                        // The acquired figure is the plain sum of party seats, e.g. seats 120 and
                        // 85 show 205.
                        binding.acquiredScoreView.text = totalSum.roundToInt().toString()
                        val acquiredSeatScore = getPieValue(totalSeats, totalSum)

                        // Adding Balance Amount
                        val remainingSeat = 360f - acquiredSeatScore
                        // The balance slice is 360 minus the getPieValue result for the summed
                        // seats. It is added only when positive, after all party slices.
                        if (remainingSeat > 0) entries.add(PieEntry(remainingSeat))
                        val dataSet = PieDataSet(entries, "")

                        dataSet.setDrawValues(false)
                        dataSet.setSliceSpace(0f)
                        dataSet.setIconsOffset(MPPointF.getInstance(0f, 30f))
                        dataSet.setSelectionShift(0f)
                        // light_gray goes after all party colors so that it pairs with the balance
                        // slice, which is the last entry.
                        colors.add(
                                ContextCompat.getColor(
                                        binding.pieChart.context,
                                        R.color.light_gray
                                )
                        )
                        dataSet.setColors(colors)
                        val data = PieData(dataSet)
                        val formatter = PercentFormatter()
                        data.setValueFormatter(formatter)
                        // Value drawing is already off through setDrawValues(false). The
                        // formatter, zero text size, bold face and white color only matter if
                        // value drawing is turned back on.
                        data.setValueTextSize(0f)
                        data.setValueTypeface(Typeface.DEFAULT_BOLD)
                        data.setValueTextColor(Color.WHITE)
                        binding.pieChart.setData(data)

                        // Clears any highlighted slice left from an earlier draw before invalidate
                        // repaints with the new data.
                        binding.pieChart.highlightValues(null)
                        binding.pieChart.invalidate()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Uses black when context is null. In dark theme it uses dark_color, then color, then black.
     * Otherwise it uses color or black. A string Color.parseColor cannot read throws
     * IllegalArgumentException.
     */
    private fun partyColor(result: ElectionResult?, context: Context?) = when {
        context == null -> Color.parseColor("#000000")
        CommonUtils.isDarkTheme(context) ->
            Color.parseColor(
                    (result?.dark_color.takeIf { !it.isNullOrEmpty() } ?: result?.color)
                            .takeIf { !it.isNullOrEmpty() } ?: "#000000"
            )
        else -> Color.parseColor(result?.color.takeIf { !it.isNullOrEmpty() } ?: "#000000")
    }

    /**
     * Setting a new listener replaces the earlier one, so a rebound holder reacts with the newest
     * sections list only.
     */
    private fun bindRadioListener(sections: List<Section>) {
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onRadioChecked(this, sections, group, checkedId)
        }
    }

    private fun onRadioChecked(
            holder: ElectionViewHolder,
            sections: List<Section>,
            group: RadioGroup,
            checkedId: Int
    ) {
        // group and checkedId are not used: any change redraws the section at the stored tab
        // index, and an index of -1 skips the redraw.
        if (holder.selectedIndex >= 0) holder.setupChart(sections[holder.selectedIndex])
    }

    private fun setupTabs(sections: List<Section>) {
        // Tabs are rebuilt in list order, so a tab's position equals its section index. A null
        // state_name shows as N/A.
        binding.tabLayout.removeAllTabs()
        sections.forEach { section ->
            val tab = binding.tabLayout.newTab()
            binding.tabLayout.addTab(tab.setText(section.state_name ?: "N/A"))
        }
        // Clearing first keeps rebinds from stacking listeners that still hold older section
        // lists.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectedIndex = tab?.position ?: -1
                if (selectedIndex < 0 || selectedIndex >= sections.size) return
                // setupChart runs while B is checked, so bindElections reads the second year. A is
                // checked only afterwards.
                binding.rbSectionB.isChecked = true
                setupChart(sections[selectedIndex])
                binding.rbSectionA.isChecked = true
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Restyles the chart on every call and restarts a 2500 ms Y animation before binding the
     * section's years.
     */
    private fun setupChart(section: Section?) {
        val chart = binding.pieChart
        chart.setDrawHoleEnabled(true)
        chart.setHoleColor(
                ContextCompat.getColor(
                        binding.pieChart.context,
                        R.color.transparent
                )
        )
        chart.setTransparentCircleColor(Color.WHITE)
        chart.setTransparentCircleAlpha(110)
        // Both radii are percentages of the pie radius: a 65% hole ringed by a translucent band
        // out to 67%.
        chart.setHoleRadius(65f)
        chart.setTransparentCircleRadius(67f)
        chart.setDrawCenterText(false)
        chart.animateY(2500, Easing.EaseInOutQuad)

        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        chart.setRotationEnabled(false)


        // Hide SectionB radio if we have data for only 1 year
        // and then drop SectionA's end margin
        binding.rbSectionB.visibility = if (section?.election_year?.size ?: 0 > 1)
            View.VISIBLE else View.GONE

        // The 5dp end margin is turned into pixels with the system density, e.g. 5 × 2.0 = 10px.
        // With a single year the margin is 0.
        binding.rbSectionA.layoutParams = (binding.rbSectionA.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginEnd = (if (section?.election_year?.size ?: 0 > 1) 5f else 0f)
                    .times(Resources.getSystem().displayMetrics.density).toInt()
        }

        bindElections(section?.election_year)
    }

    /**
     * Null or empty sections hide clParent. Otherwise the block is shown and sections[0] is drawn,
     * matching the first tab.
     */
    fun bindData(item: Data, position: Int) {
        if (!item.sections.isNullOrEmpty()) {
            binding.clParent.visibility = View.VISIBLE
            binding.electionResultTitle.text = item.label_text ?: ""
            setupTabs(item.sections)
            bindRadioListener(item.sections)
            setupChart(item.sections[0])
            return
        }
        binding.clParent.visibility = View.GONE
    }
}
