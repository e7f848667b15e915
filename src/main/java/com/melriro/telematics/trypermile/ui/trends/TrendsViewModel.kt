/*
 * Holds the state of the trends screen and loads trend analytics for it. Every load goes through
 * refresh, which pins the selected date to midnight at a week start and then calls getAnalytics.
 * When the weekly tab is chosen, that call gets the week's seven-day range, and otherwise it gets
 * no range. Tab and week navigation change _isWeekly or _dateLiveData before calling refresh. The
 * coroutine result lands in LiveData that the screen observes for progress, errors, data and day
 * dialogs.
 */
package com.melriro.telematics.trypermile.ui.trends

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonSyntaxException
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.http.model.response.TrendResponse
import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.utils.Event
import com.melriro.telematics.trypermile.utils.getString
import com.melriro.telematics.trypermile.utils.getTabStringFormat
import com.melriro.telematics.trypermile.utils.isMyFirstDayOfWeek

import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.launch

import timber.log.Timber

class TrendsViewModel : ViewModel() {

    val progressShow: LiveData<Boolean>
        get() = _progressShow
    /**
     * Set to true when a request starts and to false on either outcome.
     */
    private val _progressShow = MutableLiveData<Boolean>()

    val snackbarText: LiveData<Event<Int>>
        get() = _snackbarText

    private val _snackbarText = MutableLiveData<Event<Int>>()

    val trendResponse: LiveData<TrendResponse>
        get() = _trendResponse
    private val _trendResponse = MutableLiveData<TrendResponse>()

    val showTripDialog: LiveData<Event<Pair<TripDialogData, TripTypeEnum>>>
        get() = _showTripDialog
    private val _showTripDialog = MutableLiveData<Event<Pair<TripDialogData, TripTypeEnum>>>()

    val isWeekly: LiveData<Boolean>
        get() = _isWeekly
    /**
     * Starts as false, so the load from init is sent without a date range.
     */
    private val _isWeekly = MutableLiveData(false)

    /**
     * Start of the shown week; it stays null until the first refresh fills it.
     */
    private val _dateLiveData = MutableLiveData<Calendar>()
    val dateString: LiveData<String> = Transformations.map(_dateLiveData) {
        it.getTabStringFormat()
    }
    // Enabled only while the following week has already started
    val isNextButtonEnabled: LiveData<Boolean> = Transformations.map(_dateLiveData) {
        // Cloned because Calendar.add mutates in place and would otherwise change the value the
        // LiveData still holds. For example, a start seven days ago at midnight plus seven days is
        // today's midnight, which has already passed, so the button is enabled.
        val tempCal = it.clone() as Calendar
        tempCal.add(Calendar.DATE, 7)
        Calendar.getInstance(Locale.US).time >= tempCal.time
    }

    init {
        refresh()
    }

    fun onClickTab(isWeekly: Boolean) {
        // Tapping the tab that is already active does not send another request.
        if (_isWeekly.value != isWeekly) {
            _isWeekly.value = isWeekly
            refresh()
        }
    }

    fun previousClick() {
        _dateLiveData.value?.let {
            // A new Calendar instance is posted so observers see a changed value rather than a
            // mutated shared one.
            val tempCal = it.clone() as Calendar
            tempCal.add(Calendar.DATE, -7)
            _dateLiveData.value = tempCal
        }
        // Runs even when no date is set yet, in which case refresh picks the current week.
        refresh()
    }

    fun nextClick() {
        _dateLiveData.value?.let {
            val tempCal = it.clone() as Calendar
            tempCal.add(Calendar.DATE, 7)
            // Leaves the week unchanged and skips the request when the following week has not
            // begun, the same test isNextButtonEnabled uses.
            if (Calendar.getInstance(Locale.US).time < tempCal.time) {
                return
            }
            _dateLiveData.value = tempCal
        }
        refresh()
    }

    fun refresh() {
        // Keeps a stored date only if it already falls on a week start; otherwise the date is
        // rebuilt from the current time.
        val cal = _dateLiveData.value.let { value ->
            if (value == null || !value.isMyFirstDayOfWeek()) {
                val tempCal = Calendar.getInstance(Locale.US)
                tempCal.let {
                    it.set(Calendar.HOUR_OF_DAY, 0)
                    it.clear(Calendar.MINUTE)
                    it.clear(Calendar.SECOND)
                    it.clear(Calendar.MILLISECOND)
                    // After the time is zeroed to midnight, steps back one day at a time until
                    // isMyFirstDayOfWeek holds.
                    while (!it.isMyFirstDayOfWeek()) it.add(Calendar.DATE, -1)
                }
                _dateLiveData.value = tempCal
                tempCal
            } else {
                value
            }
        }
        // Both bounds share the midnight time, so the end is exactly seven days after the start,
        // with T00:00:00 on both.
        val dateStart = cal.getString("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val tempCalEnd = cal.clone() as Calendar
        tempCalEnd.add(Calendar.DATE, 7)
        val dateEnd = tempCalEnd.getString("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        if (_isWeekly.value == true) {
            getAnalytics(dateStart, dateEnd)
        } else {
            // Without the weekly tab, the request goes out with null dates.
            getAnalytics()
        }
    }

    fun onResume() {
        // Reloads only when no response has been stored at all, not even an empty one, such as
        // after a failed first load.
        if (_trendResponse.value == null) {
            refresh()
        }
    }

    fun showDialog(day: Int, tripTypeEnum: TripTypeEnum) {
        // No dialog is posted until a response exists, and for TIME_OF_DAY none is posted when
        // tripSlot is null either.
        val weekDay = _trendResponse.value?.weekDay ?: return
        when (tripTypeEnum) {
            TripTypeEnum.TRIP_TYPE -> {
                // day is an index from 0 for Monday to 6 for Sunday, matching getDayString.
                val array = weekDay.getArrayOfDay(day)
                val dialogData = TripDialogData(R.string.hours_per_trip_type, getDayString(day), array)
                _showTripDialog.value = Event(Pair(dialogData, tripTypeEnum))
            }
            TripTypeEnum.TIME_OF_DAY -> {
                val array = weekDay.tripSlot?.getArrayOfDay(day) ?: return
                val dialogData = TripDialogData(R.string.hours_per_time_of_day, getDayString(day), array)
                _showTripDialog.value = Event(Pair(dialogData, tripTypeEnum))
            }
        }
    }

    private fun getAnalytics(dateFrom: String? = null, dateTo: String? = null) {
        _progressShow.value = true
        viewModelScope.launch {
            runCatching {
                HttpService.httpInterface.getAnalytics(
                    SessionManager.voucherId,
                    dateFrom,
                    dateTo
                )
            }.onSuccess {
                _progressShow.value = false
                // An answer without data is shown as an empty TrendResponse, as malformed JSON is.
                _trendResponse.value = it.data ?: TrendResponse(null)
            }
                .onFailure {
                    _progressShow.value = false
                    // Malformed JSON is treated as an empty response, so the screen gets data
                    // instead of an error message.
                    if (it is JsonSyntaxException) {
                        _trendResponse.value = TrendResponse(null)
                    } else {
                        // Any other failure leaves the last response in place and posts a one-shot
                        // generic error text.
                        _snackbarText.value = Event(R.string.error_generic)
                    }
                    Timber.e(it)
                }
        }
    }

    private fun getDayString(day: Int) = when (day) {
        0 -> "Monday"
        1 -> "Tuesday"
        2 -> "Wednesday"
        3 -> "Thursday"
        4 -> "Friday"
        5 -> "Saturday"
        6 -> "Sunday"
        else -> "--"
    }
}
