/*
 * Shows the user's trips in a RecyclerView built with the recyclical library and mirrors
 * TripsViewModel's LiveData onto the screen. The single `dataSource` field is shared between
 * `setupUI`, which attaches it to the list once, and the `tripsList` observer, which refills it.
 * The progress, date-label and next-button observers drive the swipe spinner, the calendar text
 * and the next icon. `ItemAvvisoViewHolder` turns one `TripResponse.Trip` into a row, using "--"
 * placeholders for missing fields.
 */
package com.melriro.telematics.trypermile.ui.trips

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.emptyDataSource
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.base.BaseDataBindingFragment
import com.melriro.telematics.trypermile.databinding.FragmentTripsBinding
import com.melriro.telematics.trypermile.databinding.RowTripBinding
import com.melriro.telematics.trypermile.http.model.response.TripResponse
import com.melriro.telematics.trypermile.utils.correctScore
import com.melriro.telematics.trypermile.utils.getScoreColor
import com.melriro.telematics.trypermile.utils.getString

class TripsFragment : BaseDataBindingFragment<FragmentTripsBinding>() {

    override fun viewBinding() = binding(FragmentTripsBinding::inflate)

    private val viewModel: TripsViewModel by viewModels()

    /**
     * This one instance is both attached to the list and refilled by the observer, so new data
     * reaches the adapter without calling setup again.
     */
    private var dataSource = emptyDataSource()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading starts in `onCreate`, so it is not repeated when only the view is recreated; the
        // swipe handler below calls `refresh(true)` instead.
        viewModel.refresh()
    }

    override fun setupUI() {

        binding.viewModel = viewModel

        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh(true) }

        binding.list.setup {
            withDataSource(dataSource)
            // The empty view is shown whenever the data source holds no trips.
            withEmptyView(binding.emptyView)
            withItem<TripResponse.Trip, ItemAvvisoViewHolder>(R.layout.row_trip) {
                onBind(::ItemAvvisoViewHolder) { _, item -> bind(item) }
                // The tapped trip's `idsModel` becomes the navigation argument, packed by
                // `TripsFragmentDirections`.
                onClick { TripsFragmentDirections.actionTripsFragmentToTripDetailActivity(item.idsModel).navigate() }
            }
        }
    }

    override fun bindViewToModel() {
        super.bindViewToModel()

        setupSnackbar(viewModel.snackbarText)

        viewModel.progressShow.observe(viewLifecycleOwner) { show ->
            binding.swipeRefresh.isRefreshing = show
        }

        viewModel.dateString.observe(viewLifecycleOwner) { dateString ->
            binding.calendarText.text = dateString
        }

        viewModel.isNextButtonEnabled.observe(viewLifecycleOwner) { enable ->
            binding.nextIcon.isEnabled = enable
            // A disabled icon is dimmed to 30% opacity as well as made non-interactive.
            binding.nextIcon.alpha =
                if (enable) 1.0f
                else 0.3f
        }


        // Each emission replaces the whole list rather than merging it with the current one.
        viewModel.tripsList.observe(viewLifecycleOwner) { newList ->
            dataSource.set(newList)
        }
    }

    class ItemAvvisoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TripResponse.Trip) {

            RowTripBinding.bind(itemView).apply {

                with(item.dateFromCalendar) {

                    // When `dateFromCalendar` is null, the date text is left empty, while the
                    // start time falls back to "--".
                    dateTextView.text = this?.getString("MM/dd/yyyy")
                    timeStartText.text = this?.getString("hh:mm a") ?: "--"
                }
                timeEndText.text = item.dateToCalendar?.getString("hh:mm a") ?: "--"

                distanceText.text = "${item.miles} miles"

                priceText.text = "$ ${item.costTrip}"

                // A null or non-numeric score, for example "abc", becomes null here. The circle
                // then shows progress 0 and the text shows "--", and the colour comes from
                // `getScoreColor` called on that null value.
                val correctedScore = item.score?.toIntOrNull()?.correctScore()
                val color = ContextCompat.getColor(this@ItemAvvisoViewHolder.itemView.context, correctedScore.getScoreColor())
                progressCircle.apply {
                    progress = correctedScore ?: 0
                    setIndicatorColor(color)
                }
                progressValueText.text = "${correctedScore ?: "--"}"

                // Only the label is bold; the address after it stays plain, with "--" when it is
                // missing.
                tripStartAddress.text = SpannableStringBuilder()
                    .bold { append("Trip Start: ") }
                    .append(item.startAddress ?: "--")

                tripEndAddress.text = SpannableStringBuilder()
                    .bold { append("Trip End: ") }
                    .append(item.endAddress ?: "--")
            }
        }
    }
}
