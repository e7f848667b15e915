/*
 * Turns trip start and end coordinates into street addresses through the Google Geocoding web API
 * on a Volley queue. Results are cached in a map from coordinate to address. addTripDetail,
 * addListTrip and addList put coordinates that are not yet in the map there with a null address,
 * then queue requests for the null entries. addAddressToTripDetail and addAddressToTripList later
 * copy the resolved addresses onto trip objects. setContext must run before any request; it
 * creates the queue and a finish listener that, each time the in-flight count reaches zero,
 * retries the entries still null and passes the whole map to the registered listeners.
 */
package com.melriro.telematics.trypermile.manager.maps

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.libraries.maps.model.LatLng
import com.google.gson.Gson
import com.melriro.telematics.trypermile.http.model.response.TripDetail
import com.melriro.telematics.trypermile.http.model.response.TripResponse
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicInteger

object GeocodeManager {

    private lateinit var queue: RequestQueue
    /**
     * Incremented in addToQueue and decremented by the finish listener, so it counts requests that
     * are queued but not yet finished.
     */
    private val requestsCounter = AtomicInteger(0)
    /**
     * Counts the request rounds that found missing addresses. Rounds run while it is 0, 1, 2 or 3,
     * so there are at most four rounds until addList brings new coordinates.
     */
    private var retryCount = 0

    /**
     * A null value means the address is pending or its request failed. "--" means a 400 reply or a
     * reply that could not be parsed.
     */
    private val map: MutableMap<LatLng?, String?> = mutableMapOf()
    private val mMapsCallsFinishedListeners: MutableList<MapsCallsFinishedListener> = arrayListOf()

    fun setContext(context: Context) {
        queue = Volley.newRequestQueue(context)

        queue.addRequestFinishedListener<Any> {
            requestsCounter.decrementAndGet()

            // The retry check can queue new requests, yet the listeners are still called with the
            // map as it stands. They can therefore be called more than once, with null entries.
            if (requestsCounter.get() == 0) {
                checkIfAddressAreEmpty()
                Log.d("GeocodeManager", "all requests are done")
                mMapsCallsFinishedListeners.forEach {
                    it.onRequestFinished(map)
                }
            }
        }
    }

    fun addMapsCallsFinishedListener(listener: MapsCallsFinishedListener) {
        // A listener that is already registered is not added again.
        if (!mMapsCallsFinishedListeners.contains(listener)) {
            mMapsCallsFinishedListeners.add(listener)
        }
    }

    fun removeMapsCallsFinishedListener(listener: MapsCallsFinishedListener) {
        if (mMapsCallsFinishedListeners.contains(listener)) {
            mMapsCallsFinishedListeners.remove(listener)
        }
    }

    fun addAddressToTripDetail(tripDetail: TripDetail): TripDetail {
        val startPosition: LatLng? = tripDetail.positions?.firstOrNull()?.latLng
        val endPosition: LatLng? = tripDetail.positions?.lastOrNull()?.latLng
        // Lookup uses LatLng equality, so only the exact first and last positions that were
        // registered match.
        val startAddress: String? = map[startPosition]
        // While the address is unresolved, any address already on the trip is kept.
        if(startAddress != null) tripDetail.startAddress = startAddress
        val endAddress: String? = map[endPosition]
        if(endAddress != null) tripDetail.endAddress = endAddress
        return tripDetail
    }

    fun addTripDetail(tripDetail: TripDetail?) {
        val list = mutableListOf<LatLng>()

        tripDetail?.positions?.firstOrNull()?.latLng?.let { list.add(it) }
        tripDetail?.positions?.lastOrNull()?.latLng?.let { list.add(it) }

        if (list.isEmpty()) return

        addList(list)
    }

    fun addAddressToTripList(list: List<TripResponse.Trip>): List<TripResponse.Trip> {
        list.forEach { trip ->
            trip.startLatLng?.let { map[it] }?.let {
                trip.startAddress = it
            }
            trip.endLatLng?.let { map[it] }?.let {
                trip.endAddress = it
            }
        }
        return list
    }

    fun addListTrip(list: List<TripResponse.Trip>?) {
        val latLngList = mutableListOf<LatLng>()
        list?.forEach {
            it.startLatLng?.let { latlng ->
                latLngList.add(latlng)
            }
            it.endLatLng?.let { latlng ->
                latLngList.add(latlng)
            }
        }
        if (latLngList.isEmpty()) return

        addList(latLngList)
    }

    fun addList(list: List<LatLng?>?) {
        if (list == null) return
        // Works on a copy, which leaves the caller's list unchanged. Nulls are dropped, and so are
        // coordinates already in the map, whether resolved or pending.
        list.toMutableList().apply {
            removeAll {
                it == null || map.containsKey(it)
            }
            //Reset retry counter, we have new list of addresses
            if (isNotEmpty()) retryCount = 0
        }.forEach {
            map[it] = null
        }
        // If requests are still in flight this does nothing, and the new null entries wait for the
        // finish listener's next check.
        checkIfAddressAreEmpty()
    }

    @Synchronized
    fun checkIfAddressAreEmpty() {
        if (retryCount > 3) return
        if (requestsCounter.get() == 0) {
            var isAllResponsesOk = true
            // Iterates over a snapshot of the map, because response callbacks write into the map.
            map.toList().forEach { (key, value) ->
                if (value == null) {
                    // Null keys never reach the map, because addList removes them.
                    addToQueue(key!!)
                    isAllResponsesOk = false
                }
            }
            //count retries only if somethings failed
            if (!isAllResponsesOk) {
                retryCount++
            }
        }
    }

    private fun getUrl(latLng: LatLng): String {
        return "https://maps.googleapis.com/maps/api/geocode/json?latlng=${latLng.latitude},${latLng.longitude}&language=en-us&key=YOUR_API_KEY"
    }

    private fun addToQueue(latLng: LatLng) {
        requestsCounter.incrementAndGet()
        val stringRequest = StringRequest(
            Request.Method.GET, getUrl(latLng), {

                val formattedAddress: String? = getFormattedAddress(it)

                map[latLng] = formattedAddress
                Log.d("GeocodeManager", "$latLng, $formattedAddress")
            }, {
                // Only a 400 reply marks the coordinate with "--". Any other failure leaves it
                // null, so the next round requests it again.
                if (it.networkResponse?.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    map[latLng] = "--"
                }
                Log.d("GeocodeManager", "error" + (it.networkResponse?.statusCode))
            }
        )
        queue.add(stringRequest)
    }

    private fun getFormattedAddress(response: String): String? {
        var formattedAddress: String? = "--"
        try {
            val geocodeModel: GeocodeModel = Gson().fromJson(
                response,
                GeocodeModel::class.java
            )

            // A null or empty results list throws, and the catch then leaves "--" as the result.
            formattedAddress = geocodeModel.results!!.first().formatted_address

        } catch (e: Exception) {
        }
        return formattedAddress
    }
}
