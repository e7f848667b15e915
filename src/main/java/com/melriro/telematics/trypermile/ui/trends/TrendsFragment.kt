/*
 * Shows the trends screen: five bar charts of driving data, weekly or total tabs, date navigation
 * and pull-to-refresh. setupUI sets up chart formatting and listeners, and bindViewToModel
 * observes TrendsViewModel's LiveData to fill the charts and header views. Taps on the miles, cost
 * and trips charts show a floating value label at the tapped point. Taps on the two hours charts
 * go through the view model and come back as a one-shot event that opens TypeTripDialogFragment.
 * Scrolling the content vertically hides the label again.
 */
package com.melriro.telematics.trypermile.ui.trends

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.base.BaseDataBindingFragment
import com.melriro.telematics.trypermile.databinding.FragmentTrendsBinding
import com.melriro.telematics.trypermile.http.model.response.TrendResponse
import com.melriro.telematics.trypermile.utils.EventObserver
import com.melriro.telematics.trypermile.utils.setDrawableStartChart
import com.melriro.telematics.trypermile.utils.view.barchart.BarChartView3
import com.melriro.telematics.trypermile.utils.view.barchart.OnClickBarChartListener
import com.melriro.telematics.trypermile.utils.view.barchart.OnClickChartListener

class TrendsFragment : BaseDataBindingFragment<FragmentTrendsBinding>() {

    private val viewModel by viewModels<TrendsViewModel>()

    override fun viewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentTrendsBinding = binding(FragmentTrendsBinding::inflate)

    /**
     * One listener serves both tabs: weeklyTab reports true and any other view, here totalTab,
     * reports false.
     */
    private val onClickTab = View.OnClickListener { viewModel.onClickTab(it.id == R.id.weeklyTab) }

    private val onClickChartListener = object : OnClickChartListener {
        override fun onClickChart(amount: Float, value: String, barChartView: BarChartView3, x: Float, y: Float) {
            val location = IntArray(2)
            // The chart's position on screen is added to the tap offsets below, so the label lands
            // over the tapped bar.
            barChartView.getLocationOnScreen(location)
            if (barChartView.id == R.id.barChartTrips) {
                // The trips chart shows the amount truncated to a whole number, so 3.7 displays as
                // "3". The other charts show the value string as it arrives.
                binding.textValueChart.text = amount.toInt().toString()
            } else {
                binding.textValueChart.text = value
            }

            binding.textValueChart.isVisible = true
            // measure(0, 0) uses unspecified size specs, so measuredWidth reflects the new text
            // before the next layout pass.
            binding.textValueChart.measure(0, 0)
            val size = binding.textValueChart.measuredWidth
            // Place the value label centred on the tapped point of the chart
            (binding.textValueChart.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The width is used for both offsets. For a chart at screen (20, 300), a tap at
                // (100, 50) and a label width of 40, this gives topMargin 330 and leftMargin 100.
                topMargin = location[1] + y.toInt() - size / 2
                leftMargin = location[0] + x.toInt() - size / 2
                // Assigning the params back makes the label lay out again at the new margins.
                binding.textValueChart.layoutParams = this
            }
        }
    }

    private val onClickBarChartListener = object : OnClickBarChartListener {
        override fun onClickChart(value: Int, barChartView: BarChartView3) {
            // Only the two hours charts open a dialog; a tap on any other chart id does nothing.
            when (barChartView.id) {
                R.id.barChartHoursPerDay -> viewModel.showDialog(value, TripTypeEnum.TIME_OF_DAY)
                R.id.barChartHoursPerTrip -> viewModel.showDialog(value, TripTypeEnum.TRIP_TYPE)
            }
        }
    }

    override fun setupUI() {
        binding.viewModel = viewModel

        // A pull-to-refresh only asks the view model to reload. The spinner is then driven by
        // progressShow in bindViewToModel.
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        binding.weeklyTab.setOnClickListener(onClickTab)
        binding.totalTab.setOnClickListener(onClickTab)

        binding.barChartMiles.setFormatter(0, 0)

        binding.barChartCost.apply {
            setSymbolY("$", true)
            setFormatter(0, 0)
        }

        binding.barChartTrips.setOnlyInt(true)
        binding.barChartHoursPerDay.setFormatHours(true)
        binding.barChartHoursPerTrip.setFormatHours(true)

        binding.barChartMiles.setOnClickChartListener(onClickChartListener)
        binding.barChartCost.setOnClickChartListener(onClickChartListener)

        binding.barChartTrips.apply {
            setOnClickChartListener(onClickChartListener)
        }

        binding.barChartHoursPerTrip.setOnClickBarChartListener(onClickBarChartListener)
        binding.barChartHoursPerDay.setOnClickBarChartListener(onClickBarChartListener)

        // Hide the value label once the content scrolls vertically
        binding.nestedScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY != oldScrollY)
                // The label's margins come from screen positions taken at tap time, so once the
                // content moves the label would no longer sit over its bar.
                binding.textValueChart.visibility = View.GONE
        })

        // Each legend group colours its four entries with colorGraph1 to colorGraph4 in order, and
        // the time-slot group below reuses the same four colours.
        binding.textRural.setDrawableStartChart(R.color.colorGraph1)
        binding.textHighway.setDrawableStartChart(R.color.colorGraph2)
        binding.textUrban.setDrawableStartChart(R.color.colorGraph3)
        binding.textOther.setDrawableStartChart(R.color.colorGraph4)

        binding.text0712.setDrawableStartChart(R.color.colorGraph1)
        binding.text1318.setDrawableStartChart(R.color.colorGraph2)
        binding.text1923.setDrawableStartChart(R.color.colorGraph3)
        binding.text0006.setDrawableStartChart(R.color.colorGraph4)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun bindViewToModel() {
        super.bindViewToModel()
        setupSnackbar(viewModel.snackbarText)

        // isRefreshing follows progressShow, so the spinner also shows for loads the view model
        // starts itself, not only for swipes.
        viewModel.progressShow.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        viewModel.dateString.observe(viewLifecycleOwner) { binding.calendarText.text = it }
        viewModel.isNextButtonEnabled.observe(viewLifecycleOwner) {
            binding.nextIcon.apply {
                isEnabled = it
                // A disabled next icon is dimmed to 30% opacity rather than hidden.
                alpha = if (it) 1F else .3f
            }
        }

        // The selected tab gets the rounded background and bold text. Only the weekly mode shows
        // the previous, date and next controls; total mode sets them to gone so they take no
        // space.
        viewModel.isWeekly.observe(viewLifecycleOwner) {
            if (it) {
                binding.weeklyTab.setBackgroundResource(R.drawable.rounded_bg_seekbar)
                binding.totalTab.background = null
                binding.weeklyTab.setTypeface(null, Typeface.BOLD)
                binding.totalTab.setTypeface(null, Typeface.NORMAL)

                binding.previousIcon.isVisible = true
                binding.calendarText.isVisible = true
                binding.nextIcon.isVisible = true
            } else {
                binding.weeklyTab.background = null
                binding.totalTab.setBackgroundResource(R.drawable.rounded_bg_seekbar)
                binding.weeklyTab.setTypeface(null, Typeface.NORMAL)
                binding.totalTab.setTypeface(null, Typeface.BOLD)

                binding.previousIcon.isGone = true
                binding.calendarText.isGone = true
                binding.nextIcon.isGone = true
            }
        }

        viewModel.trendResponse.observe(viewLifecycleOwner) {
            // When the response lacks weekDay or one of its fields, the chart receives an empty
            // array instead of null.
            binding.barChartMiles.setYAxisPair(it.weekDay?.distance?.array ?: emptyArray())
            binding.barChartCost.setYAxisPair(it.weekDay?.mileCost?.array ?: emptyArray())
            binding.barChartTrips.setYAxisPair(it.weekDay?.trip?.array ?: emptyArray())
            // This chart takes typeDuration directly, while the others take the array property of
            // their field.
            binding.barChartHoursPerTrip.setYAxisData(it.weekDay?.typeDuration ?: emptyArray())
            binding.barChartHoursPerDay.setYAxisData(it.weekDay?.tripSlot?.array ?: emptyArray())
        }

        // EventObserver delivers each event once, so a dialog is not reopened after a
        // configuration change. The pair's two parts are passed to TypeTripDialogFragment.show.
        viewModel.showTripDialog.observe(viewLifecycleOwner, EventObserver {
            TypeTripDialogFragment.show(childFragmentManager, it.first, it.second)
        })
    }
}
