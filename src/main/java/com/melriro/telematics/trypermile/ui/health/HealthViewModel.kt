/*
 * Loads battery status and alarm history for the session's vehicle and exposes them to the screen
 * as LiveData. refresh() starts two separate coroutine requests. Each request sets progressShow to
 * true before it starts and back to false when it finishes. On failure, each one posts a generic
 * error snackbar event and logs the exception. The health response is split by isClosed into open
 * alarms and history, and showEmptyLabel is derived from both lists.
 */
package com.melriro.telematics.trypermile.ui.health

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.http.model.response.AlarmsResponse
import com.melriro.telematics.trypermile.http.model.response.BatteryResponse
import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.utils.Event
import com.melriro.telematics.trypermile.utils.combineWith
import com.melriro.telematics.trypermile.utils.getString
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

class HealthViewModel : ViewModel() {

    private val _progressShow = MutableLiveData<Boolean>()
    val progressShow: LiveData<Boolean> = _progressShow

    private val _snackbarText = MutableLiveData<Event<Int>>()
    val snackbarText: LiveData<Event<Int>> = _snackbarText

    private val _alarmList = MutableLiveData<List<AlarmsResponse.Alarm>>()
    val alarmList: LiveData<List<AlarmsResponse.Alarm>> = _alarmList

    private val _historyList = MutableLiveData<List<AlarmsResponse.Alarm>>()
    val historyList: LiveData<List<AlarmsResponse.Alarm>> = _historyList

    /**
     * The lambda is true only when both lists are null or empty, so one non-empty list hides the
     * label.
     */
    val showEmptyLabel: LiveData<Boolean> = _alarmList.combineWith(_historyList) { alist, hlist ->
        alist.isNullOrEmpty() && hlist.isNullOrEmpty()
    }

    private val _batteryResponse = MutableLiveData<BatteryResponse>()
    val batteryResponse: LiveData<BatteryResponse> = _batteryResponse

    /**
     * This is read once when the ViewModel is created, with "--" used when the session has no VIN.
     */
    private val _vehicleVin = MutableLiveData<String>(SessionManager.vin ?: "--")
    val vehicleVin: LiveData<String> = _vehicleVin

    /**
     * The two requests run at the same time with no ordering, and both write to the same
     * progressShow flag.
     */
    fun refresh() {
        getVehicleBattery()
        getVehicleHealth()
    }

    private fun getVehicleBattery() {
        _progressShow.value = true
        viewModelScope.launch {
            // runCatching turns any exception thrown by the suspend call into the onFailure branch
            // instead of letting the coroutine crash.
            runCatching {
                HttpService.httpInterface.getVehicleBattery(SessionManager.voucherId)
            }.onSuccess { response ->
                _progressShow.value = false
                _batteryResponse.value = response
            }.onFailure { e ->
                _progressShow.value = false
                _snackbarText.value = Event(R.string.error_generic)
                Timber.e(e)
            }
        }
    }

    private fun getVehicleHealth() {
        _progressShow.value = true
        // The query window runs from the contract start date stored in the session up to the
        // current moment.
        val start = SessionManager.dateContractStart
        val calendar = Calendar.getInstance()
        // Locale.US keeps the digits in the timestamp as ASCII whatever the device language is.
        val end = calendar.getString("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

        viewModelScope.launch {
            runCatching {
                HttpService.httpInterface.getVehicleHealth(SessionManager.voucherId, start, end)
            }.onSuccess { response ->
                _progressShow.value = false
                // A null alarms field is treated as an empty list, which empties both lists.
                val list = response.data.alarms.orEmpty()
                // Each alarm lands in exactly one list, because filter and filterNot use the same
                // isClosed check.
                _alarmList.value = list.filterNot { it.isClosed }
                _historyList.value = list.filter { it.isClosed }
            }.onFailure { e ->
                _progressShow.value = false
                _snackbarText.value = Event(R.string.error_generic)
                Timber.e(e)
            }
        }
    }
}
