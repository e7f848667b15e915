/*
 * Builds the dashboard screen from the data that DashboardViewModel publishes: driving totals,
 * latest trips, packages for sale, a savings header card and a notification banner. setupUI
 * attaches three RecyclerViews to the DataSource fields and wires the click handlers.
 * bindViewToModel observes the view model's LiveData and fills those same DataSource instances
 * through set, so each list's contents are replaced rather than re-attached. The dashboard type
 * decides which header and package cards are shown. A package purchase passes through a
 * confirmation dialog before it reaches the view model.
 */
package com.melriro.telematics.trypermile.ui.dashboard

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.emptyDataSource
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.base.BaseDataBindingFragment
import com.melriro.telematics.trypermile.databinding.FragmentDashboardBinding
import com.melriro.telematics.trypermile.databinding.RowDrivingTotalsBinding
import com.melriro.telematics.trypermile.databinding.RowDrivingTotalsTripleBinding
import com.melriro.telematics.trypermile.databinding.RowPackageBinding
import com.melriro.telematics.trypermile.http.model.response.DashboardType
import com.melriro.telematics.trypermile.http.model.response.Packageppm
import com.melriro.telematics.trypermile.http.model.response.TripResponse
import com.melriro.telematics.trypermile.ui.dashboard.DashboardViewModel.TripleCostMiles
import com.melriro.telematics.trypermile.ui.main.ChangeBottomTab
import com.melriro.telematics.trypermile.ui.trips.TripsFragment
import com.melriro.telematics.trypermile.ui.trips.TripsFragment.ItemAvvisoViewHolder
import com.melriro.telematics.trypermile.ui.trips.detail.TripDetailActivity
import com.melriro.telematics.trypermile.utils.EventObserver
import com.melriro.telematics.trypermile.utils.dpToPx
import com.melriro.telematics.trypermile.utils.formatTwoDecimal
import com.melriro.telematics.trypermile.utils.getProjectDouble
import com.melriro.telematics.trypermile.utils.metersToMiles
import com.melriro.telematics.trypermile.utils.safeDiv
import com.melriro.telematics.trypermile.utils.setDrawableEndDashBoard
import com.melriro.telematics.trypermile.utils.view.SimpleDividerItemDecoration

class DashboardFragment() : BaseDataBindingFragment<FragmentDashboardBinding>() {

    private val viewModel by viewModels<DashboardViewModel>()
    /**
     * Each data source is created once per fragment instance and shared by two places: setupUI
     * attaches it to a list, and the observers replace its contents. The element type is Any
     * because the totals list mixes Triple rows and TripleCostMiles rows.
     */
    private var dataSourceTotals: DataSource<Any> = emptyDataSource()
    private var dataSourceLatestTrip: DataSource<Any> = emptyDataSource()
    private var dataSourcePackage: DataSource<Any> = emptyDataSource()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The load starts in onCreate, not when the view is created, so a view rebuilt from the
        // back stack does not trigger a new fetch. The new view's observers still receive the last
        // LiveData values.
        viewModel.refresh()
    }

    override fun viewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDashboardBinding =
        binding(FragmentDashboardBinding::inflate)

    override fun setupUI() {
        binding.apply {
            swipeRefresh.setOnRefreshListener {
                viewModel.refresh()
            }
            totals.list.addItemDecoration(
                SimpleDividerItemDecoration(
                    requireContext(),
                    R.drawable.recycler_divider_soft
                )
            )
            // recyclical picks the layout and view holder by item class. Any Triple goes to
            // row_driving_totals, and any TripleCostMiles goes to the three-value row.
            totals.list.setup {
                withDataSource(dataSourceTotals)
                withItem<Triple<Int?, String, String>, DrivingTotalsViewHolder>(R.layout.row_driving_totals) {
                    onBind(
                        ::DrivingTotalsViewHolder
                    ) { _, item ->
                        bind(item)
                    }
                }
                withItem<TripleCostMiles, DrivingTotalsTripleViewHolder>(R.layout.row_driving_totals_triple) {
                    onBind(
                        ::DrivingTotalsTripleViewHolder
                    ) { _, item ->
                        bind(item)
                    }
                }
            }

            packages.list.setup {
                withDataSource(dataSourcePackage)
                // The adapter index is passed on as the row position so that PackageViewHolder can
                // alternate row backgrounds.
                withItem<Packageppm, PackageViewHolder>(R.layout.row_package) {
                    onBind(
                        ::PackageViewHolder
                    ) { index, item ->
                        bind(item, index) {
                            buyPackage(it)
                        }
                    }
                }
            }

            latestTrip.list.addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            latestTrip.list.setup {
                withDataSource(dataSourceLatestTrip)
                withItem<TripResponse.Trip, TripsFragment.ItemAvvisoViewHolder>(R.layout.row_trip) {
                    onBind(::ItemAvvisoViewHolder) { _, item ->
                        bind(item)
                    }
                    // Inside onClick, item is the trip that was tapped and index is ignored. The
                    // detail screen is opened with that trip's idsModel.
                    onClick { index ->
                        startActivity(
                            TripDetailActivity.getIntent(
                                requireContext(),
                                item.idsModel
                            )
                        )
                    }
                }
            }

            closeNotification.setOnClickListener {
                viewModel.closeIconNotification()
            }

            // The safe cast means the tap does nothing when the host activity does not implement
            // ChangeBottomTab.
            totals.bottomText.setOnClickListener {
                (activity as? ChangeBottomTab)?.changeTab(R.id.nav_trends)
            }
            latestTrip.bottomText.setOnClickListener {
                (activity as? ChangeBottomTab)?.changeTab(R.id.nav_trips)
            }
        }
    }

    override fun bindViewToModel() {
        super.bindViewToModel()
        setupSnackbar(viewModel.snackbarText)

        viewModel.progressShow.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }

        viewModel.dashboardResponse.observe(viewLifecycleOwner) { dashboard ->
            val averageTripCost = dashboard.summary?.totalAverageCost?.toDoubleOrNull() ?: 0.0
            val totalMileCost = dashboard.summary?.totalMileCost?.toDoubleOrNull() ?: 0.0
            val totalLowerMileCost =
                dashboard.summary?.totalLowerMileCost?.toDoubleOrNull() ?: 0.0
            val totalSaving = (averageTripCost - totalMileCost)
            binding.cardHeaderMiles.progressValue.text =
                "$" + (totalSaving).formatTwoDecimal()
            binding.cardHeaderBehavior.valueText.text =
                "$" + (totalSaving).formatTwoDecimal()
            val totalProgress =
                (totalSaving / (averageTripCost - totalLowerMileCost) * 100)
                    .coerceIn(0.0, 100.0)
                    .toInt()
            binding.cardHeaderBehavior.progressBar.progress = totalProgress
            val triangle = binding.cardHeaderBehavior.triangle.layoutParams as ConstraintLayout.LayoutParams
            // Remaining saving up to the lowest mile cost
            binding.cardHeaderBehavior.subTitleText.text =
                getString(
                    R.string.total_savings_respect_average_carrier,
                    (averageTripCost - totalLowerMileCost - totalSaving).formatTwoDecimal() ?: "-- "
                )
            // Moves the triangle marker along the progress bar
            triangle.marginStart = if (totalProgress > 0) dpToPx(20) else dpToPx(9)
            // The bias follows the clamped progress. A progress of 50 gives a bias of 0.5, which
            // places the marker midway between its constraints.
            triangle.horizontalBias =
                (totalProgress / 100.0).coerceIn(0.0, 1.0).toFloat()
            // The edited params are assigned back to the view so that the new margin and bias are
            // laid out.
            binding.cardHeaderBehavior.triangle.layoutParams = triangle
            binding.cardHeaderBehavior.progressBar.progress = totalProgress
            binding.purchased.apply {
                // Meters are converted to miles before any display or ratio, so all the numbers on
                // this card are in miles.
                val milesPurchased =
                    dashboard.`package`?.purchasedMeters?.getProjectDouble()?.metersToMiles()
                val milesUsed =
                    dashboard.`package`?.usedMeters?.getProjectDouble()?.metersToMiles()
                val purchasedMilesCost = dashboard.`package`?.purchasedMilesCost?.getProjectDouble()
                // The used cost is the used share of the purchased miles times the package cost.
                // Example: 20 of 100 miles with a cost of 50 gives 0.2 * 50 = 10. A null milesUsed
                // leaves costUsed null, and the text then shows "--". A missing package cost
                // counts as 0.0.
                var costUsed = milesUsed?.let {
                    it.safeDiv(milesPurchased)
                }?.times(purchasedMilesCost ?: 0.0)
                purchaseMiles.text =
                    "${milesPurchased?.formatTwoDecimal() ?: "--"} miles - cost $ ${
                        purchasedMilesCost?.formatTwoDecimal() ?: "--"
                    }"
                usedMiles.text =
                    "${milesUsed?.formatTwoDecimal() ?: "--"} miles - cost $ ${
                        costUsed?.formatTwoDecimal() ?: "--"
                    }"
                // Exactly 0.0 purchased miles shows 0. A null milesPurchased passes the check and
                // divides by 1.0, so the used miles times 100 is clamped to 100 at most. Example:
                // 20 used of 100 purchased gives 20.
                progressBar.progress = (if (milesPurchased != 0.0) {
                    (milesUsed ?: 0.0) * 100 / (milesPurchased ?: 1.0)
                } else 0.0)
                    .coerceIn(0.0, 100.0)
                    .toInt()
            }
        }

        viewModel.listTotals.observe(viewLifecycleOwner) {
            // set swaps the whole list in the data source attached in setupUI.
            dataSourceTotals.set(it)
        }

        viewModel.tripsList.observe(viewLifecycleOwner) {
            // The latest-trip card is hidden when the list is empty, and the list is still updated
            // so it stays in step.
            binding.latestTrip.root.visibility =
                if (it.isNotEmpty()) View.VISIBLE else View.GONE
            dataSourceLatestTrip.set(it)
        }
        viewModel.packageList.observe(viewLifecycleOwner) {
            dataSourcePackage.set(it)
        }

        viewModel.dashBoardStatus.observe(viewLifecycleOwner) {
            // Every branch sets all five cards, so no visibility from an earlier status carries
            // over. Any value other than PPM or DSC, null included, shows only the empty header.
            if (it == DashboardType.PPM) {
                binding.purchased.root.visibility = View.VISIBLE
                binding.packages.root.visibility = View.VISIBLE
                binding.cardHeaderMiles.root.visibility = View.VISIBLE
                binding.cardHeaderBehavior.root.visibility = View.GONE
                binding.cardHeaderEmpty.root.visibility = View.GONE
            } else if (it == DashboardType.DSC) {
                binding.purchased.root.visibility = View.GONE
                binding.packages.root.visibility = View.GONE
                binding.cardHeaderMiles.root.visibility = View.GONE
                binding.cardHeaderBehavior.root.visibility = View.VISIBLE
                binding.cardHeaderEmpty.root.visibility = View.GONE
            } else {
                binding.purchased.root.visibility = View.GONE
                binding.packages.root.visibility = View.GONE
                binding.cardHeaderMiles.root.visibility = View.GONE
                binding.cardHeaderBehavior.root.visibility = View.GONE
                binding.cardHeaderEmpty.root.visibility = View.VISIBLE
            }
        }

        viewModel.clientnotificationppm.observe(viewLifecycleOwner) {
            // A null notification hides the banner. A notification whose MESSAGE is null shows
            // "--".
            binding.cardViewLimit.visibility =
                if (it != null) View.VISIBLE else View.GONE
            binding.textViewNotification.text = it?.MESSAGE ?: "--"
        }

        // The success dialog only informs the user, and its OK button just dismisses it.
        viewModel.successPurchase.observe(viewLifecycleOwner, EventObserver {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.perfect)
                .setMessage(R.string.package_was_purchased)
                .setPositiveButton(R.string.ok) { _, _ -> }
                .show()
        })
    }

    /**
     * Formats a number of seconds as minutes:seconds, padding a single-digit seconds part with a
     * zero. Example: 125 gives "2:05" and 600 gives "10:00". For non-negative input the remainder
     * is at most 59, so the two-character substring keeps all of it.
     */
    private fun secondsToTime(secs: Long): String {
        val mins = secs / 60

        return StringBuilder().apply {
            secs.rem(60).toString().run {
                append(mins.toString())
                append(":")
                append(if (length >= 2) substring(0, 2) else "0$this")
            }
        }.toString()
    }

    /**
     * A row with an icon is drawn in normal weight. A row whose icon is null hides the image and
     * is drawn in bold. A fresh binding is looked up on every bind because the holder keeps none.
     */
    class DrivingTotalsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Triple<Int?, String?, String?>) {
            RowDrivingTotalsBinding.bind(itemView).apply {
                if (item.first != null) {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(item.first!!)
                    dateTextView.setTypeface(null, Typeface.NORMAL)
                    valueTextView.setTypeface(null, Typeface.NORMAL)
                } else {
                    imageView.visibility = View.GONE
                    dateTextView.setTypeface(null, Typeface.BOLD)
                    valueTextView.setTypeface(null, Typeface.BOLD)
                }
                dateTextView.text = item.second
                valueTextView.text = item.third
            }
        }
    }

    /**
     * Each of the three values carries an end drawable in a fixed color per column, so the colors
     * stay the same from row to row.
     */
    class DrivingTotalsTripleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TripleCostMiles) {
            RowDrivingTotalsTripleBinding.bind(itemView).apply {
                imageView.setImageResource(item.icon)
                dateTextView.text = item.text
                valueTextView1.text = item.value1
                valueTextView2.text = item.value2
                valueTextView3.text = item.value3
                valueTextView1.setDrawableEndDashBoard(R.color.colorGraph2)
                valueTextView2.setDrawableEndDashBoard(R.color.colorGraph1)
                valueTextView3.setDrawableEndDashBoard(R.color.colorGraph4)
            }
        }
    }

    /**
     * The click listener is replaced on every bind, so a recycled row always reports the ID of the
     * item it currently shows.
     */
    class PackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            item: Packageppm,
            position: Int,
            callback: (id: String?) -> Unit
        ) {
            RowPackageBinding.bind(itemView).apply {
                // Even positions are tinted and odd positions are white. Example: position 0 gets
                // colorDashBoardAlpha and position 1 gets white.
                root.setBackgroundResource(
                    if (position % 2 != 0) R.color.white
                    else R.color.colorDashBoardAlpha
                )
                // A null cost or size shows "--", so a row renders even when package fields are
                // missing.
                constText.text = "$" + (item.PKG_COST ?: "--")
                milesText.text = item.PKG_SIZE ?: "--"
                buyText.setOnClickListener {
                    callback.invoke(item.ID_PKG)
                }
            }
        }
    }

    /**
     * The purchase reaches the view model only after OK is pressed, and Cancel does nothing. A
     * null id is passed through as it is.
     */
    fun buyPackage(id: String?) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.wait)
            .setMessage(R.string.confirm_purchase_package)
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .setPositiveButton(R.string.ok) { _, _ -> viewModel.buyPackage(id) }
            .show()
    }

}
