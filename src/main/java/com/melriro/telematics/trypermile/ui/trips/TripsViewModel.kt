/*
 * Shows the voucher's trips one week at a time. On creation it asks the server for the last day
 * with trips and moves that date back to the start of its week. It then loads that week. Previous
 * and next move the shown week by seven days and reload it. Each week that is fetched is cached
 * under its start-date string, and it also fills the visible list when that week is still on
 * screen. GeocodeManager adds addresses to the list, and a registered listener rebuilds the list
 * whenever geocoding requests finish.
 */
package com.melriro.telematics.trypermile.ui.trips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.libraries.maps.model.LatLng
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.http.model.response.TripResponse.Trip
import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.manager.maps.GeocodeManager
import com.melriro.telematics.trypermile.manager.maps.MapsCallsFinishedListener
import com.melriro.telematics.trypermile.utils.Event
import com.melriro.telematics.trypermile.utils.getCalendar
import com.melriro.telematics.trypermile.utils.getString
import com.melriro.telematics.trypermile.utils.getTabStringFormat
import com.melriro.telematics.trypermile.utils.isMyFirstDayOfWeek

import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.launch

import timber.log.Timber

class TripsViewModel : ViewModel() {

    private val _progressShow = MutableLiveData<Boolean>()
    val progressShow: LiveData<Boolean> = _progressShow

    private val _snackbarText = MutableLiveData<Event<Int>>()
    val snackbarText: LiveData<Event<Int>> = _snackbarText

    private val _tripsList = MutableLiveData<List<Trip>>()
    val tripsList: LiveData<List<Trip>> = _tripsList

    private val _dateLiveData = MutableLiveData<Calendar>()
    val dateString: LiveData<String> = Transformations.map(_dateLiveData) { it.getTabStringFormat() }

    //disable next if currentDate is next or current week
    val isNextButtonEnabled: LiveData<Boolean> = Transformations.map(_dateLiveData) {
        // Works on a clone so the shown date stays unchanged. Next is enabled only when now is at
        // or after the shown start plus seven days. For example, if the shown week starts this
        // Monday at 00:00, the next start is next Monday, which is still in the future, so the
        // result is false.
        val nextWeekDate = it.clone() as Calendar
        nextWeekDate.add(Calendar.DATE, +7)
        val currentDate = Calendar.getInstance(Locale.US)
        currentDate.time >= nextWeekDate.time
    }

    // trips already loaded, keyed by the start date of their week
    private val mapCacheTrip: MutableMap<String, List<Trip>> = mutableMapOf()

    private val listener = object : MapsCallsFinishedListener {
        // The map argument is ignored. The current list is passed through addAddressToTripList
        // again so that newly resolved addresses appear.
        override fun onRequestFinished(map: Map<LatLng?, String?>) {
            //refresh with address entry
            _tripsList.value?.let {
                _tripsList.value = GeocodeManager.addAddressToTripList(it)
            }
        }
    }

    init {
        // Runs asynchronously, so the listener is registered before the first list arrives.
        getLastDate()

        GeocodeManager.addMapsCallsFinishedListener(listener)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the listener so that GeocodeManager no longer calls into a cleared
        // ViewModel.
        GeocodeManager.removeMapsCallsFinishedListener(listener)
    }


    fun previousClick() {
        // With no date yet, nothing shifts, and refresh falls back to the current week.
        _dateLiveData.value?.let {
            val previousWeek = it.clone() as Calendar
            previousWeek.add(Calendar.DATE, -7)
            _dateLiveData.value = previousWeek
        }
        refresh()
    }

    fun nextClick() {
        _dateLiveData.value?.let {
            val nextWeekDate = it.clone() as Calendar
            nextWeekDate.add(Calendar.DATE, +7)
            val currentDate = Calendar.getInstance(Locale.US)
            // Uses the same rule as isNextButtonEnabled. The early return also skips refresh.
            if (currentDate.time < nextWeekDate.time)
                return
            _dateLiveData.value = nextWeekDate
        }
        refresh()
    }

    private fun setToFirstDayOfWeek(date: Calendar): Calendar {
        date.set(Calendar.HOUR_OF_DAY, 0)
        date.clear(Calendar.MINUTE)
        date.clear(Calendar.SECOND)
        date.clear(Calendar.MILLISECOND)
        // The time is zeroed before stepping back day by day. This makes every week start format
        // as "yyyy-MM-ddT00:00:00", so cache keys and the stale-response check compare equal.
        while (!date.isMyFirstDayOfWeek()) date.add(Calendar.DATE, -1)
        return date
    }


    fun refresh(force: Boolean = false) {
        var dateStartWeek = _dateLiveData.value
        // A missing date, or one that is not a week start, is replaced with the start of the
        // current week.
        if (dateStartWeek == null || !dateStartWeek.isMyFirstDayOfWeek()) {
            dateStartWeek = Calendar.getInstance(Locale.US)
            dateStartWeek = setToFirstDayOfWeek(dateStartWeek)
            _dateLiveData.value = dateStartWeek
        }
        val dateString = dateStartWeek.getString("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

        if (!force) {
            //check map in memory
            mapCacheTrip.getOrDefault(dateString, null)?.let {
                if (it.isNotEmpty()) {
                    _tripsList.value = it
                    return
                }
            }
        }

        val endDateStartWeek = dateStartWeek.clone() as Calendar
        // The end date is the next week's start, so the range covers exactly seven days in the
        // same format.
        endDateStartWeek.add(Calendar.DATE, +7)
        getTripList(dateString, endDateStartWeek.getString("yyyy-MM-dd'T'HH:mm:ss", Locale.US))
    }

    private fun getTripList(
        dateFrom: String,
        dateTo: String?
    ) {
        _progressShow.value = true

        viewModelScope.launch {
            runCatching {
                HttpService.httpInterface.getTripList(
                    SessionManager.voucherId, dateFrom, dateTo
                )
            }
                .onSuccess {
                    // Progress is hidden on both the success branch and the failure branch.
                    _progressShow.value = false
                    it.data.trips.orEmpty().let { trips ->
                        // The answer for a week no longer shown only fills the cache.
                        if (dateFrom == _dateLiveData.value?.getString("yyyy-MM-dd'T'HH:mm:ss", Locale.US))
                            _tripsList.value = GeocodeManager.addAddressToTripList(trips)
                        // The trips go to GeocodeManager and into the cache whether or not their
                        // week is still shown.
                        GeocodeManager.addListTrip(trips)
                        mapCacheTrip[dateFrom] = trips
                    }
                }
                .onFailure {
                    _progressShow.value = false
                    // Only a generic error string resource is posted. The exception itself goes to
                    // the log.
                    _snackbarText.value = Event(R.string.error_generic)
                    Timber.e(it)
                }
        }
    }


    private fun getLastDate() {
        _progressShow.value = true

        viewModelScope.launch {
            // Any failure becomes null, so the code still reaches refresh, which then shows the
            // current week.
            val response = runCatching {
                HttpService.httpInterface.getLastDate(
                    SessionManager.userId() ?: "",
                    SessionManager.fetchAuthToken() ?: "",
                    SessionManager.voucherId
                )
            }.getOrNull()

            // lastDayWithTrip Format: "dd/MM/yyyy" or "dd-MM-yyyy"
            val lastDayWithTrip = response?.LASTDAYWITHTRIPSLIST?.lastdaywithtrips?.firstOrNull()?.LAST_DAY_WITH_TRIP

            var dateLastDayWithTrip: Calendar? = null
            if (lastDayWithTrip != null) {
                dateLastDayWithTrip = lastDayWithTrip.getCalendar("dd/MM/yyyy")
            }
            // The dash format is tried only when the slash format fails to parse.
            if (dateLastDayWithTrip == null) {
                if (lastDayWithTrip != null)
                    dateLastDayWithTrip = lastDayWithTrip.getCalendar("dd-MM-yyyy")
            }

            if (dateLastDayWithTrip != null) {
                dateLastDayWithTrip = setToFirstDayOfWeek(dateLastDayWithTrip)
                _dateLiveData.value = dateLastDayWithTrip
            }

            // Always called, whether or not a date was found, so the first week loads in every
            // case.
            refresh()
        }
    }


}
