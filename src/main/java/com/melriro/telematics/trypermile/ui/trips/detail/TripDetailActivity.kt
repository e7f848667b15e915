/*
 * Shows the detail screen for one trip: a header, a score circle, duration, distance and cost, a
 * map with the route and event markers, and a list of events. TripsDetailViewModel's LiveData
 * feeds the views through the observers set up in onCreate. The GoogleMap arrives asynchronously,
 * so map data delivered earlier is drawn again in onMapReady. Marker clicks and list row clicks
 * both go back to the view model, which emits one-shot events that open EventDialogFragment. The
 * status-bar inset and the map can arrive in either order, and whichever comes second applies the
 * top padding.
 */
package com.melriro.telematics.trypermile.ui.trips.detail

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.view.ViewCompat
import androidx.navigation.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.emptyDataSource
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.OnMapReadyCallback
import com.google.android.libraries.maps.SupportMapFragment
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.LatLngBounds
import com.google.android.libraries.maps.model.MarkerOptions
import com.google.android.libraries.maps.model.PolylineOptions
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.base.BaseDataBindingActivity
import com.melriro.telematics.trypermile.databinding.ActivityMapsBinding
import com.melriro.telematics.trypermile.databinding.RowTripDetailBinding
import com.melriro.telematics.trypermile.http.model.response.TripDetail
import com.melriro.telematics.trypermile.http.model.response.TripIds
import com.melriro.telematics.trypermile.manager.weather.WeatherManager
import com.melriro.telematics.trypermile.utils.addDivider
import com.melriro.telematics.trypermile.utils.bitmapDescriptorFromVector
import com.melriro.telematics.trypermile.utils.correctScore
import com.melriro.telematics.trypermile.utils.EventObserver
import com.melriro.telematics.trypermile.utils.getScoreColor
import com.melriro.telematics.trypermile.utils.getString
import java.io.Serializable
import java.util.Calendar

class TripDetailActivity : BaseDataBindingActivity<ActivityMapsBinding>(), OnMapReadyCallback {

    companion object {
        const val KEY_TRIP_IDS = "tripIds"

        /**
         * Tags for the route start and end markers; event markers are tagged with their list index
         * instead, and viewModel.clickTag receives whichever tag was clicked.
         */
        const val START_TAG = "startTag"
        const val END_TAG = "endTag"

        fun getIntent(context: Context, tripIds: TripIds) = Intent(context, TripDetailActivity::class.java).apply {
            // The cast selects the Serializable overload of putExtra.
            putExtra(KEY_TRIP_IDS, tripIds as Serializable)
        }
    }

    override fun getViewDataBinding(): ActivityMapsBinding {
        return ActivityMapsBinding.inflate(layoutInflater)
    }

    internal val viewModel: TripsDetailViewModel by viewModels()
    private val args: TripDetailActivityArgs by navArgs()

    /**
     * Null until onMapReady; any drawing attempted before then is skipped and replayed there.
     */
    private var map: GoogleMap? = null
    /**
     * Null until the first window insets are dispatched; remembered so onMapReady can apply it to
     * a map created later.
     */
    private var systemWindowInsetTop: Int? = null

    /**
     * Shared by the RecyclerView and setEvents; it starts empty and is replaced wholesale by each
     * set call.
     */
    private var dataSource: DataSource<Any> = emptyDataSource()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // bind status bar
        setStatusBarPadding(binding.root)

        // Starts loading for the trip ids that getIntent placed in the intent extras.
        viewModel.init(tripIds = args.tripIds)

        // init map
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map is delivered later through onMapReady.
        mapFragment.getMapAsync(this)

        binding.closeIcon.setOnClickListener {
            finish()
        }

        binding.list.addDivider()
        binding.list.setup {
            withDataSource(dataSource)
            // Each row is bound through TripDetailViewHolder, and a tap passes that row's event to
            // viewModel.openDialog.
            withItem<TripDetail.Event, TripDetailViewHolder>(R.layout.row_trip_detail) {
                onBind(::TripDetailViewHolder) { _, item ->
                    bind(item)
                }
                onClick {
                    viewModel.openDialog(item)
                }
            }
        }

        viewModel.tripDetail.observe(this) { tripDetail ->

            binding.tripTitle.text = "Trip ${tripDetail.dateFromCalendar?.getString("MM/dd/yyyy") ?: "--"}"

            binding.startAddressTitle.text = tripDetail.startAddress ?: "--"
            binding.startDateTitle.text = tripDetail.dateFromCalendar?.getString("hh:mm a") ?: "--"

            binding.endAddressTitle.text = tripDetail.endAddress ?: "--"
            binding.endDateTitle.text = tripDetail.dateToCalendar?.getString("hh:mm a") ?: "--"

            // A score that is missing or not an integer becomes null before correctScore; the
            // progress then falls back to 0 and the text to "--".
            val score = tripDetail.tripInfo?.score?.toIntOrNull().correctScore()
            val scoreColor = score.getScoreColor()
            val indicatorColor = ContextCompat.getColor(this, scoreColor)

            binding.progressCircle.progress = score ?: 0
            binding.progressCircle.setIndicatorColor(indicatorColor)
            binding.progressValueText.text = score?.toString() ?: "--"

            binding.durationText.text = getDuration(tripDetail.dateFromCalendar, tripDetail.dateToCalendar)
            binding.distanceText.text = SpannableStringBuilder()
                .append("${tripDetail.tripInfo?.miles ?: "--"}")
                .bold { append(" miles") }

            binding.distanceText.text = SpannableStringBuilder()
                .bold { append("${tripDetail.tripInfo?.miles ?: "--"}") }
                .append(" miles")

            binding.priceText.text = SpannableStringBuilder()
                .bold { append("${tripDetail.tripInfo?.costTrip ?: "--"}") }
                .append(" $")
        }

        // Clearing first removes the markers and polyline of any earlier delivery; first holds the
        // route points and second the events.
        viewModel.mapData.observe(this) { mapData ->
            map?.clear()
            setPositions(mapData.first)
            setEvents(mapData.second)
        }

        viewModel.hourlyLiveData.observe(this) {
            // The image is changed only when getIcon finds an icon, so an unknown condition keeps
            // the previous image.
            WeatherManager.getIcon(it)?.let { icon ->
                binding.weatherIcon.setImageResource(icon)
            }
            binding.tempTitle.text = it.tempString
        }

        // EventObserver hands each event out once, so a stale dialog event is not replayed when
        // the activity observes again.
        viewModel.eventOpenDialogTrip.observe(this, EventObserver {
            EventDialogFragment.show(supportFragmentManager, it.first, it.second)
        })

        viewModel.startStopEventOpenDialogTrip.observe(this, EventObserver {
            EventDialogFragment.show(supportFragmentManager, it.first, it.second)
        })
    }

    /**
     * Formats whole minutes between the two times; "--" if either is missing.
     */
    private fun getDuration(dateFrom: Calendar?, dateTo: Calendar?): SpannableStringBuilder {
        val duration = if (dateFrom == null || dateTo == null) {
            "--"
        } else {
            // Integer division truncates: 08:00:00 to 08:29:59 is 1,799,000 ms, which is 1799 s
            // and then 29 minutes.
            val minutes = (dateTo.timeInMillis - dateFrom.timeInMillis) / 1000 / 60
            "$minutes"
        }

        return SpannableStringBuilder()
            .bold { append(duration) }
            .append(" mins")
    }

    /**
     * Draws nothing if the list is null or empty or the map is not ready yet.
     */
    private fun setPositions(positions: List<LatLng>?) {
        if (positions == null) return

        val map = map
        if (map != null) {
            if (positions.isEmpty()) {
                return
            }

            val builder = LatLngBounds.builder()

            val polyOption = PolylineOptions()
                .width(3f)
                .color(ContextCompat.getColor(this, R.color.colorAccent))

            // The start marker sits on the first point and the end marker on the last, so a
            // one-point route puts both markers at the same spot.
            val firstLatLng = positions.firstOrNull()

            if (firstLatLng != null) {
                map.addMarker(
                        MarkerOptions().icon(
                                bitmapDescriptorFromVector(
                                        this,
                                        R.drawable.ic_marker_start
                                )
                        ).anchor(.5f, .5f).position(firstLatLng)
                ).apply {
                    tag = START_TAG
                }
            }

            // One pass feeds both the camera bounds and the polyline.
            positions.forEach {
                // include is necessary to zoom after build
                builder.include(it)

                // add line to map
                polyOption.add(it)
            }

            val lastLatLng = positions.lastOrNull()

            if (lastLatLng != null) {
                map.addMarker(
                        MarkerOptions().icon(
                                bitmapDescriptorFromVector(
                                        this,
                                        R.drawable.ic_icon_end
                                )
                        ).anchor(.5f, .5f).position(lastLatLng)
                ).apply {
                    tag = END_TAG
                }
            }

            // draw line on map
            map.addPolyline(polyOption)

            val bounds = builder.build()// bounds
            val padding = 100 // offset from edges of the map in pixels
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
            // Jumps to the bounds at once, then animates to the same update over 1000 ms.
            map.moveCamera(cameraUpdate)
            map.animateCamera(cameraUpdate, 1000, null)
        }
    }

    /**
     * The list is always updated, but markers are added only when the map exists; onMapReady calls
     * this again to add them.
     */
    private fun setEvents(events: List<TripDetail.Event>?) {
        if (events == null) return
        dataSource.set(events)

        map?.let { googleMap ->
            events.forEachIndexed { index, event ->
                val latLng = event.latLng
                val resId = event.iconRes

                // Events that are skipped still use up their index, so each marker's tag stays
                // equal to its event's position in the list.
                if (latLng != null && isValid(latLng) && resId != null) {
                    googleMap.addMarker(
                        MarkerOptions().icon(
                            bitmapDescriptorFromVector(
                                this,
                                resId
                            )
                        ).anchor(.5f, .5f).position(latLng)
                    ).apply {
                        // The index lets clickTag map a tapped marker back to its event.
                        tag = index
                    }
                }
            }
        }
    }

    /**
     * The row binding is created from the recycled itemView on every bind.
     */
    class TripDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TripDetail.Event) {
            with(RowTripDetailBinding.bind(itemView)) {

                val iconRes = item.iconRes
                if (iconRes == null) {
                    // The image is cleared explicitly because a recycled row may still show the
                    // previous event's icon.
                    image.setImageDrawable(null)
                } else {
                    image.setImageResource(iconRes)
                }


                titleText.text = item.nameLabel
                timeText.text = item.dateFromCalendar?.getString("hh:mm a") ?: "--"
                speedText.text = item.eValue
            }
        }
    }

    private fun isValid(latLng: LatLng): Boolean {
        // Rejects a point if either coordinate is exactly 0.0, for example (0.0, 12.5).
        return latLng.latitude != 0.0 && latLng.longitude != 0.0
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        if (googleMap != null) {
            // Storing the map lets later mapData and inset updates draw on it directly.
            map = googleMap

            systemWindowInsetTop?.let {
                // Applies an inset that arrived before the map.
                googleMap.setPadding(0, it, 0, 0)
            }

            googleMap.uiSettings?.isRotateGesturesEnabled = false
            googleMap.uiSettings?.isMyLocationButtonEnabled = false
            googleMap.uiSettings?.isMapToolbarEnabled = false
            googleMap.uiSettings?.isZoomControlsEnabled = false

            googleMap.setOnMarkerClickListener { marker ->
                viewModel.clickTag(marker.tag)
                // Returning true consumes the click, so the map's default marker behaviour does
                // not run.
                true
            }

            // Map data delivered before the map was ready is drawn now.
            viewModel.mapData.value?.let { mapData ->
                setPositions(mapData.first)
                // No clear is needed here, because nothing could be drawn before the map existed.
                setEvents(mapData.second)
            }
        }
    }

    /**
     * Pushes the map content below the status bar. It records the top inset for a map that does
     * not exist yet and updates the map if it already does.
     */
    private fun setStatusBarPadding(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, compatInsets ->
            systemWindowInsetTop = compatInsets.systemWindowInsetTop
            map?.setPadding(0, compatInsets.systemWindowInsetTop, 0, 0)
            // The insets are returned unchanged, so child views still receive them.
            compatInsets
        }
    }

}
