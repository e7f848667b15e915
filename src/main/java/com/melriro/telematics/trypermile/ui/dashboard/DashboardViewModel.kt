/*
 * Loads a driver's dashboard summary, recent trips, unread alerts and purchasable packages through
 * HttpService and exposes each as LiveData for the screen. refresh() launches four independent
 * coroutines in viewModelScope. Their results can arrive in any order, and each one sets its own
 * LiveData or posts a generic error Event. A listener registered with GeocodeManager in init and
 * removed in onCleared re-applies street addresses to the current trip list whenever map lookups
 * finish. Dismissing an alert reloads alerts, and a successful purchase reloads packages.
 */
package com.melriro.telematics.trypermile.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.maps.model.LatLng
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.http.model.request.Buy
import com.melriro.telematics.trypermile.http.model.request.BuyRequest
import com.melriro.telematics.trypermile.http.model.request.NotificationRequest
import com.melriro.telematics.trypermile.http.model.response.CLIENTNOTIFICATIONPPMLIST
import com.melriro.telematics.trypermile.http.model.response.DashboardResponse
import com.melriro.telematics.trypermile.http.model.response.DashboardType
import com.melriro.telematics.trypermile.http.model.response.Packageppm
import com.melriro.telematics.trypermile.http.model.response.TripResponse
import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.manager.maps.GeocodeManager
import com.melriro.telematics.trypermile.manager.maps.MapsCallsFinishedListener
import com.melriro.telematics.trypermile.utils.Event
import com.melriro.telematics.trypermile.utils.combineWith
import com.melriro.telematics.trypermile.utils.formatTwoDecimal
import com.melriro.telematics.trypermile.utils.getCalendar
import com.melriro.telematics.trypermile.utils.getString
import com.melriro.telematics.trypermile.utils.metersToMilesString
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class DashboardViewModel : ViewModel() {

    private val _progressShow = MutableLiveData<Boolean>()
    val progressShow: LiveData<Boolean> = _progressShow

    private val _snackbarText = MutableLiveData<Event<Int>>()
    val snackbarText: LiveData<Event<Int>> = _snackbarText

    private val _dashboardResponse = MutableLiveData<DashboardResponse>()
    val dashboardResponse: LiveData<DashboardResponse> = _dashboardResponse

    /**
     * Holds a mixed list of Triple rows and an optional TripleCostMiles row, typed as List<Any?>,
     * so observers must check each element's type before rendering it.
     */
    internal val _listTotals = MutableLiveData<List<Any?>>()
    val listTotals: LiveData<List<Any?>> = _listTotals

    private val _tripsList = MutableLiveData<List<TripResponse.Trip>>()
    val tripsList: LiveData<List<TripResponse.Trip>> = _tripsList

    // package
    private val _packageList = MutableLiveData<List<Packageppm>>()
    val packageList: LiveData<List<Packageppm>> = _packageList

    /**
     * Seeded once from SessionManager.type when the view model is built, and nothing in this class
     * changes it afterwards.
     */
    private val _dashboardType = MutableLiveData(SessionManager.type)

    // The dashboard type is only exposed once the summary reports at least one trip
    val dashBoardStatus: LiveData<DashboardType?> =
        _dashboardType.combineWith(_dashboardResponse) { status, response ->
            val totalTrips = response?.summary?.totalTrips?.toDoubleOrNull() ?: 0.0
            // Examples: totalTrips "0" gives 0.0 and null, "abc" fails to parse and falls back to
            // 0.0 and null, and "5" with type DSC gives DSC.
            when {
                status == null -> null
                totalTrips <= 0.0 -> null
                else -> status
            }
        }

    private val _clientnotificationppm = MutableLiveData<CLIENTNOTIFICATIONPPMLIST.Clientnotificationppm?>()
    val clientnotificationppm: LiveData<CLIENTNOTIFICATIONPPMLIST.Clientnotificationppm?> = _clientnotificationppm

    internal val _successPurchase = MutableLiveData<Event<Unit>>()
    val successPurchase: LiveData<Event<Unit>> = _successPurchase

    /**
     * The map argument is not read. The whole current trip list is passed through
     * addAddressToTripList again so that addresses resolved since the last pass get filled in. If
     * no trips have loaded yet, nothing happens.
     */
    private val listener = object : MapsCallsFinishedListener {
        override fun onRequestFinished(map: Map<LatLng?, String?>) {
            _tripsList.value?.let {
                _tripsList.value = GeocodeManager.addAddressToTripList(it)
            }
        }
    }

    init {
        GeocodeManager.addMapsCallsFinishedListener(listener)
    }

    /**
     * Removing the listener here pairs with its registration in init, so GeocodeManager stops
     * calling into a view model that has been cleared.
     */
    override fun onCleared() {
        super.onCleared()
        GeocodeManager.removeMapsCallsFinishedListener(listener)
    }

    /**
     * None of these calls waits for another, and each updates its own LiveData when it completes.
     */
    fun refresh() {
        getDashboard(SessionManager.dateContractStart)
        getTripList()
        getAlerts()
        getPackages()
    }

    private fun getDashboard(dateContractStart: String?) {
        _progressShow.value = true

        // The pattern is pinned to Locale.US so that the request string does not depend on the
        // device locale.
        val currentDate = Calendar.getInstance().getString("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

        viewModelScope.launch {
            runCatching {
                HttpService.httpInterface.getDashboard(SessionManager.voucherId, dateContractStart, currentDate)
            }.onSuccess {
                _progressShow.value = false
                val dashboard = it.data
                _listTotals.value = getListTotals(dashboard, SessionManager.type)
                _dashboardResponse.value = dashboard
                refreshFirstGraph()
            }.onFailure {
                _progressShow.value = false
                _snackbarText.value = Event(R.string.error_generic)
                Timber.e(it)
            }
        }
    }

    internal fun refreshFirstGraph() {

    }

    /**
     * Returns an empty list when the summary is null. Otherwise it builds five Triple rows, adding
     * a sixth TripleCostMiles row only for DSC, because listOfNotNull drops the null from the when
     * branch. Missing values show as "--".
     */
    internal fun getListTotals(dashboard: DashboardResponse, type: DashboardType?): List<Any?> {
        return dashboard.summary?.let {
            val distance = it.totalDistance?.toDoubleOrNull().metersToMilesString()
            val costPerMile = it.costPerMilesString()
            val totalMileCost = it.totalMileCost?.
                toDoubleOrNull()?.formatTwoDecimal() ?: "--"
            // The first $ is a literal and the second interpolates, so a null totalMileCost
            // renders as "$--".
            val totalCost = "$$totalMileCost"
            val time = it.totalDuration?.toLong()?.formatTime()
            val trips = it.totalTrips ?: "--"

            listOfNotNull(
                    Triple(R.drawable.ic_car_line, "Trips",
                            trips),
                    Triple(R.drawable.ic_clock_line, "Time",
                            time ?: "--"),
                    Triple(R.drawable.ic_distance_line, "Miles",
                            "$distance mi"),
                    Triple(R.drawable.ic_icon_money_small, "Average cost per mile",
                            "$ $costPerMile"),
                    Triple(R.drawable.ic_icon_total_cost, "Total cost",
                            totalCost),
                    when (type) {
                        DashboardType.DSC -> TripleCostMiles(
                                R.drawable.ic_icon_money_small, "Cost per mile", "$0.06", "$0.08", "$0.10")
                        else -> null
                    }
            )
        }.orEmpty()
    }

    /**
     * Treats the receiver as seconds and drops leftover seconds, showing hours only when at least
     * one full hour exists. For example, 3725 gives hours 1 and minutes 125/60 = 2, so "01h 02m",
     * while 125 gives just "02m".
     */
    private fun Long.formatTime(): String {
        val builder = StringBuilder()
        val minutes = this % 3600 / 60
        (this / 3600).takeIf { it > 0 }?.
            let { hours -> builder.append(String.format("%02d", hours)).append("h ")}
        builder.append(String.format("%02d", minutes)).append("m")
        return builder.toString()
    }

    /**
     * Any request failure, a missing list or an empty list yields null. The first entry's date is
     * parsed with the slash pattern, and the dash pattern is tried only when that gives null.
     */
    private suspend fun getLastDate(): Calendar? = runCatching {
        HttpService.httpInterface.getLastDate(SessionManager.userId().orEmpty(),
                SessionManager.fetchAuthToken().orEmpty(),
                SessionManager.voucherId)
    }.getOrNull()?.LASTDAYWITHTRIPSLIST?.lastdaywithtrips?.
            firstOrNull()?.LAST_DAY_WITH_TRIP?.
                run {
                    this.getCalendar("dd/MM/yyyy") ?: this.getCalendar("dd-MM-yyyy")
                }

    private fun getTripList() {
        viewModelScope.launch {
            runCatching {
                // The end is the day after the last trip day, so the last day falls inside the
                // range, or now if no date is known. The calendar is then mutated in place, so
                // dateEnd must be formatted before the one-month step back that produces
                // dateStart. For example, a last trip on the 10th gives an end on the 11th and a
                // start on the 11th of the previous month.
                val calendar = getLastDate()?.apply { add(Calendar.DATE, 1) } ?: Calendar.getInstance()
                val dateEnd = calendar.getString("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                calendar.add(Calendar.MONTH, -1)
                val dateStart = calendar.getString("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                HttpService.httpInterface.getTripList(SessionManager.voucherId,
                        dateStart, dateEnd)
            }.onSuccess{
                // Only the first three trips are kept. Addresses already known to GeocodeManager
                // are attached right away, and the list is then handed to addListTrip. The
                // listener above refreshes the list when the lookups finish.
                val tripList = it.data.trips.orEmpty().take(3)
                _tripsList.value = GeocodeManager.addAddressToTripList(tripList)
                GeocodeManager.addListTrip(tripList)
                refreshFirstGraph()
            }.onFailure{
                _snackbarText.value = Event(R.string.error_generic)
                Timber.e(it)
            }
        }
    }

    internal fun getPackages() {
        viewModelScope.launch {
            runCatching {
                HttpService.httpInterface.getPackages()
            }.onSuccess{
                // A response without a package list becomes an empty list rather than null.
                _packageList.value = it.PACKAGEPPMLIST?.packageppm.orEmpty()
            }.onFailure {
                _snackbarText.value = Event(R.string.error_generic)
                Timber.e(it)
            }
        }
    }

    internal fun getAlerts() {
        viewModelScope.launch {
            runCatching {
                HttpService.httpInterface.getAlerts(
                        SessionManager.userId()!!)
            }.onSuccess{
                // Shows only the first unread notification after sorting by numeric ID in
                // descending order. The value is null when there are none, which hides the alert.
                _clientnotificationppm.value = it.CLIENTNOTIFICATIONPPMLIST?.clientnotificationppm?.filterNotNull()?.
                    sortedByDescending { it.ID?.toLongOrNull() }?.firstOrNull {
                        // "0" marks an unread notification. updateAlarms sends "1" to mark one as
                        // read.
                        it.NOTIFICATION_READ == "0"
                    }
            }.onFailure {
                _snackbarText.value = Event(R.string.error_generic)
                Timber.e(it)
            }
        }
    }

    /**
     * Does nothing when no alert is shown or when the alert has no ID.
     */
    fun closeIconNotification() {
        _clientnotificationppm.value?.ID?.let {id ->
            updateAlarms(id)
        }
    }

    private fun updateAlarms(id: String) {
        val request = NotificationRequest(NotificationRequest.Notification(id, SessionManager.userId(),
                "1"))

        viewModelScope.launch {
            runCatching {
                HttpService.httpInterface.updateAlarms(request)
            }.onSuccess{
                // Reloading after a successful update lets the next unread notification, if any,
                // replace the dismissed one.
                getAlerts()
            }.onFailure {
                _snackbarText.value = Event(R.string.error_generic)
            }
        }

    }

    fun buyPackage(id: String?) {
        // A null id shows id_not_valid and sends no request, so the progress flag is never raised.
        if (id == null) {
            _snackbarText.value = Event(R.string.id_not_valid)
            return
        }
        _progressShow.value = true

        viewModelScope.launch {
            // The user, voucher and package ids are all converted from strings to Int for the Buy
            // body.
            val buy = Buy(SessionManager.userId()!!.toInt(), SessionManager.voucherId.toInt(), id.toInt())
            val body = BuyRequest(buy)
            runCatching {
                HttpService.httpInterface.buyPackage(body)
            }.onSuccess{
                _progressShow.value = false
                // The purchase success is a one-shot Event, and packages are reloaded to reflect
                // the new state.
                _successPurchase.value = Event(Unit)
                getPackages()
            }.onFailure {
                _snackbarText.value = Event(R.string.error_generic)
                _progressShow.value = false
                Timber.e(it)
            }
        }
    }

    /**
     * The sixth totals row, added only for DSC, carries three fixed cost-per-mile values.
     */
    data class TripleCostMiles(val icon: Int, val text: String, val value1: String, val value2: String, val value3: String)
}
