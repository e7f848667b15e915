/*
 * Declares the server API as Retrofit suspend functions. Relative paths resolve against the base
 * URL, and Gson converts request bodies and responses. Most endpoints carry the vehicle voucherId
 * as a path segment and the reporting window as dateTimeFrom and dateTimeTo query parameters.
 * Retrofit leaves a null query parameter out of the URL, so a nullable bound makes that side of
 * the window open. Every call goes through the same OkHttp client, so AuthInterceptor adds token
 * and userId headers to each one while a session is logged in.
 */
package com.melriro.telematics.trypermile.http

import com.melriro.telematics.trypermile.http.model.BaseResponse
import com.melriro.telematics.trypermile.http.model.request.AlarmsRequest
import com.melriro.telematics.trypermile.http.model.request.BuyRequest
import com.melriro.telematics.trypermile.http.model.request.LoginRequest
import com.melriro.telematics.trypermile.http.model.request.NotificationRequest
import com.melriro.telematics.trypermile.http.model.request.SnapToRoadRequest
import com.melriro.telematics.trypermile.http.model.response.AlarmsResponse
import com.melriro.telematics.trypermile.http.model.response.BatteryResponse
import com.melriro.telematics.trypermile.http.model.response.BuyRespose
import com.melriro.telematics.trypermile.http.model.response.DashboardResponse
import com.melriro.telematics.trypermile.http.model.response.LastDayResponse
import com.melriro.telematics.trypermile.http.model.response.LoginResponse
import com.melriro.telematics.trypermile.http.model.response.NotificationModel
import com.melriro.telematics.trypermile.http.model.response.NotificationSetResponse
import com.melriro.telematics.trypermile.http.model.response.PackagesResponse
import com.melriro.telematics.trypermile.http.model.response.PositionRoad
import com.melriro.telematics.trypermile.http.model.response.SettingsResponse
import com.melriro.telematics.trypermile.http.model.response.TrendResponse
import com.melriro.telematics.trypermile.http.model.response.TripDetail
import com.melriro.telematics.trypermile.http.model.response.TripResponse
import com.melriro.telematics.trypermile.http.model.response.UserResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface HttpServiceInterface {

    /**
     * Its response supplies the session data that later calls rely on, through AuthInterceptor,
     * once the user is logged in.
     */
    @POST("login")
    suspend fun login(@Body loginRequest: LoginRequest): LoginResponse

    @GET("tad/user")
    suspend fun getUser(): BaseResponse<UserResponse>


    /**
     * dateTimeTo may be null, in which case only dateTimeFrom is sent.
     */
    @GET("tad/trips/{voucherId}")
    suspend fun getTripList(
        @Path("voucherId") voucherId: String,
        @Query("dateTimeFrom") date_from: String,
        @Query("dateTimeTo") date_to: String?
    ): BaseResponse<TripResponse>


    /**
     * Here the lower bound is the optional one, while dateTimeTo must be given.
     */
    @GET("tad/dashboard/{voucherId}")
    suspend fun getDashboard(
        @Path("voucherId") voucherId: String,
        @Query("dateTimeFrom") dateTimeFrom: String?,
        @Query("dateTimeTo") dateTimeTo: String
    ): BaseResponse<DashboardResponse>


    /**
     * Requires both path ids and both ends of the window.
     */
    @GET("tad/tripdetail/{voucherId}/{tripId}")
    suspend fun getTripDetail(
        @Path("voucherId") voucherId: String,
        @Path("tripId") tripId: String,
        @Query("dateTimeFrom") dateTimeFrom: String,
        @Query("dateTimeTo") dateTimeTo: String
    ): BaseResponse<TripDetail>


    /**
     * Both bounds are nullable, so this call can be made with no time window at all.
     */
    @GET("tad/summary/{voucherId}")
    suspend fun getAnalytics(
        @Path("voucherId") voucherId: String,
        @Query("dateTimeFrom") dateTimeFrom: String?,
        @Query("dateTimeTo") dateTimeTo: String?
    ): BaseResponse<TrendResponse>


    /**
     * onlyOpen defaults to null, so the parameter is omitted unless a caller passes a value.
     */
    @GET("tad/alarms/{voucherId}")
    suspend fun getVehicleHealth(
        @Path("voucherId") voucherId: String,
        @Query("dateTimeFrom") dateTimeFrom: String,
        @Query("dateTimeTo") dateTimeTo: String,
        @Query("onlyOpen") onlyOpen: String? = null
    ): BaseResponse<AlarmsResponse>


    /**
     * The username travels as a header, and the default body is an empty object, which Gson
     * serializes as {}.
     */
    @POST("tad/profile/resendpwd")
    suspend fun recoveryPassword(
        @Header("username") username: String,
        @Body body: Any = Any()
    ): BaseResponse<Unit>

    /**
     * This URL is absolute, so Retrofit ignores the base URL for this call, but the request still
     * passes through the shared interceptors.
     */
    @POST("https://snap-road.example/api/v1/snapToRoad")
    suspend fun snapToRoad(
        @Body body: SnapToRoadRequest
    ): List<PositionRoad>


    /**
     * Unlike most endpoints, this one returns SettingsResponse directly rather than wrapped in
     * BaseResponse, and it identifies the user by a query parameter.
     */
    @GET("octocap/capobject/readPpmSettings")
    suspend fun getAlarmsSettings(@Query("idUser") idUser: String): SettingsResponse

    /**
     * Returns a BaseResponse with no payload, so callers learn the outcome from the response
     * itself.
     */
    @POST("octocap/capobject/upsertPpmSettings")
    suspend fun setAlarmsSettings(@Body alarmsRequest: AlarmsRequest): BaseResponse<Unit>



    /**
     * Fetches the user's notifications as a NotificationModel; updateAlarms then posts which of
     * them are read.
     */
    @GET("octocap/capobject/getClientNotificationPpm")
    suspend fun getAlerts(@Query("idUser") idUser: String): NotificationModel

    @POST("octocap/capobject/updateNotificationReadPpm")
    suspend fun updateAlarms(@Body body: NotificationRequest): NotificationSetResponse


    /**
     * Takes no parameters, so the user is known only from the headers AuthInterceptor adds.
     */
    @GET("octocap/capobject/getPackagePpm")
    suspend fun getPackages(): PackagesResponse

    @POST("octocap/capobject/buyPackagePpm")
    suspend fun buyPackage(@Body buyRequest: BuyRequest): BuyRespose

    /**
     * AuthInterceptor sets headers with header(), which replaces any header of the same name, so
     * the userId and token passed here are overwritten while a session is logged in.
     */
    @GET("octocap/capobject/getLastDayWithTrips")
    suspend fun getLastDate(@Header("userId") userId:String,@Header("token") token:String,@Query("idVoucher") idVoucher:String): LastDayResponse


    //Battery
    @GET("tad/vehiclebattery/{voucherId}")
    suspend fun getVehicleBattery(
        @Path("voucherId") voucherId: String
    ): BatteryResponse
}
