/*
 * Loads one trip's detail for a detail screen and exposes it through LiveData. init stores the ids
 * and fetches the detail over HTTP. The result is then enriched with geocoded addresses, a
 * road-snapped route and hourly weather. The map is first fed the raw positions and replaced once
 * snapping succeeds. GeocodeManager and WeatherManager report back through listeners that are
 * added in init and removed in onCleared. Marker taps go through clickTag, which emits one-shot
 * dialog events carrying the latest weather.
 */
package com.melriro.telematics.trypermile.ui.trips.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.libraries.maps.model.LatLng
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.http.model.request.SnapToRoadRequest
import com.melriro.telematics.trypermile.http.model.request.toTripPosition
import com.melriro.telematics.trypermile.http.model.response.PositionRoad
import com.melriro.telematics.trypermile.http.model.response.TripDetail
import com.melriro.telematics.trypermile.http.model.response.TripIds
import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.manager.maps.GeocodeManager
import com.melriro.telematics.trypermile.manager.maps.MapsCallsFinishedListener
import com.melriro.telematics.trypermile.manager.weather.Weather
import com.melriro.telematics.trypermile.manager.weather.WeatherFinishedListener
import com.melriro.telematics.trypermile.manager.weather.WeatherManager
import com.melriro.telematics.trypermile.utils.Event
import com.melriro.telematics.trypermile.utils.getString

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import timber.log.Timber

class TripsDetailViewModel : ViewModel() {

    private val _progressShow = MutableLiveData<Boolean>()
    val progressShow: LiveData<Boolean> = _progressShow

    private val _snackbarText = MutableLiveData<Event<Int>>()
    val snackbarText: LiveData<Event<Int>> = _snackbarText

    private val _tripDetail = MutableLiveData<TripDetail>()
    val tripDetail: LiveData<TripDetail> = _tripDetail

    /**
     * Pair of route points and trip events. It is set from the raw positions first, then
     * overwritten by the snapped points with the same events.
     */
    private val _mapData = MutableLiveData<Pair<List<LatLng>, List<TripDetail.Event>>>()
    val mapData: LiveData<Pair<List<LatLng>, List<TripDetail.Event>>> = _mapData

    private val _hourlyLiveData = MutableLiveData<Weather.Hourly>()
    val hourlyLiveData: LiveData<Weather.Hourly> = _hourlyLiveData

    private val _eventOpenDialogTrip = MutableLiveData<Event<Pair<TripDetail.Event, Weather.Hourly?>>>()
    val eventOpenDialogTrip: LiveData<Event<Pair<TripDetail.Event, Weather.Hourly?>>> = _eventOpenDialogTrip

    private val _startStopEventOpenDialogTrip = MutableLiveData<Event<Pair<StartStopEvent, Weather.Hourly?>>>()
    val startStopEventOpenDialogTrip: LiveData<Event<Pair<StartStopEvent, Weather.Hourly?>>> = _startStopEventOpenDialogTrip

    /**
     * Must be assigned through init before getTripDetail reads it inside the coroutine; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tripIds: TripIds

    fun init(tripIds: TripIds) {
        this.tripIds = tripIds

        getTripDetail()
        GeocodeManager.addMapsCallsFinishedListener(listener)
        WeatherManager.setWeatherFinishedListener(weatherListener)
    }

    private fun getTripDetail() {
        // Progress is switched on before the launch and switched off in both the success and the
        // failure branch.
        _progressShow.value = true
        viewModelScope.launch {
            runCatching {
                HttpService.httpInterface.getTripDetail(
                    SessionManager.voucherId,
                    tripIds.tripId,
                    tripIds.dateFrom,
                    tripIds.dateTo
                )
            }.onSuccess {
                // Addresses already available are applied now; the listener re-applies
                // addAddressToTripDetail when the pending lookups finish.
                val tripWithAddresses = GeocodeManager.addAddressToTripDetail(it.data)
                _progressShow.value = false
                _tripDetail.value = tripWithAddresses
                // Positions without a latLng are dropped and null lists become empty, so the map
                // always receives two lists.
                _mapData.value = Pair(tripWithAddresses.positions?.mapNotNull { it.latLng } ?: emptyList(), tripWithAddresses.events ?: emptyList())
                GeocodeManager.addTripDetail(it.data)
                WeatherManager.getWeather(tripWithAddresses)
                // Snapping uses the original positions; the events list is passed along so the
                // markers survive the route swap.
                snapToRoad(tripWithAddresses.positions, tripWithAddresses.events ?: emptyList())
            }.onFailure { throwable ->
                _progressShow.value = false
                _snackbarText.value = Event(R.string.error_generic)
                Timber.e(throwable)
            }
        }
    }

    private fun snapToRoad(positions: List<TripDetail.Position>?, listEvents: List<TripDetail.Event>) {
        // With no positions no request is made, and the raw route stays on the map.
        if (positions.isNullOrEmpty()) return

        // Errors are caught by runCatching and there is no onFailure, so a failed snap simply
        // leaves the raw route in place.
        viewModelScope.async {
            runCatching {
                val tripPositions = positions.toTripPosition()
                HttpService.httpInterface.snapToRoad(SnapToRoadRequest(true, tripPositions))
            }.onSuccess {
                // postValue is used because this runs inside a coroutine rather than a direct
                // main-thread call.
                _mapData.postValue(Pair(it.map(PositionRoad::latLng), listEvents))
            }
        }
    }

    /**
     * An Int tag is an index into the events, so tag 2 opens the third event. An out-of-range
     * index or an absent detail gives null, and nothing opens.
     */
    fun clickTag(tag: Any?) {
        when (tag) {
            is Int -> {
                openDialog(_tripDetail.value?.events?.getOrNull(tag))
            }

            is String -> {
                // Only "startTag" and "endTag" build a dialog; any other string returns early. The
                // time uses a 12-hour clock with AM/PM and falls back to "--" when the detail or
                // date is missing.
                val startStopEvent = if (tag == "startTag") {
                    StartStopEvent(
                        R.drawable.ic_start_map,
                        "Trip start",
                        _tripDetail.value?.dateFromCalendar?.getString("dd/MM/yyyy hh:mm a") ?: "--"
                    )
                } else if(tag == "endTag"){
                    StartStopEvent(
                        R.drawable.ic_icon_end_large,
                        "Trip end",
                        _tripDetail.value?.dateToCalendar?.getString("dd/MM/yyyy hh:mm a") ?: "--"
                    )
                } else return
                // The weather attached is the latest hourly value, or null if no weather has
                // arrived yet.
                _startStopEventOpenDialogTrip.value = Event(Pair(startStopEvent, _hourlyLiveData.value))
            }
            else -> {
                /* ignore */
            }
        }
    }

    fun openDialog(event: TripDetail.Event?) {
        event?.let {
            _eventOpenDialogTrip.value = Event(Pair(it, _hourlyLiveData.value))
        }
    }

    /**
     * Detaches the listeners registered in init from the shared managers.
     */
    override fun onCleared() {
        super.onCleared()
        GeocodeManager.removeMapsCallsFinishedListener(listener)
        WeatherManager.clearListener()
    }
    /**
     * Listener that handles when all request completes
     */
    private val listener = object : MapsCallsFinishedListener {
        // The map argument is ignored; the current detail is re-run through addAddressToTripDetail
        // to pick up the newly resolved addresses.
        override fun onRequestFinished(map: Map<LatLng?, String?>) {
            _tripDetail.value?.let { _tripDetail.value = GeocodeManager.addAddressToTripDetail(it) }
        }
    }

    private val weatherListener = object : WeatherFinishedListener {
        override fun onRequestFinished(hourly: Weather.Hourly?) {
            // Null results are skipped, so the last received hourly value is kept.
            if (hourly != null) {
                _hourlyLiveData.value = hourly
            }
        }
    }
}
