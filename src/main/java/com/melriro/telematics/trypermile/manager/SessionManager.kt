/*
 * Keeps the signed-in user's session in encrypted shared preferences and holds copies of some user
 * fields in memory. setContext must run first, because every other member reads or writes the
 * lateinit prefs. setLogin stores the token and ids, and setUser stores the voucher, contract
 * start, dashboard type and vehicle data. The getters refill their in-memory copies from storage
 * whenever a copy is null. logout clears both the copies and every stored key.
 */
package com.melriro.telematics.trypermile.manager

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.melriro.telematics.trypermile.http.model.response.DashboardType
import com.melriro.telematics.trypermile.http.model.response.LoginResponse
import com.melriro.telematics.trypermile.http.model.response.UserResponse
import com.melriro.telematics.trypermile.utils.getString
import java.util.Calendar
import java.util.Locale

object SessionManager {

    private const val USER_TOKEN_KEY = "user_token"
    private const val USER_ID_KEY = "userId"
    private const val PROFILE_ID_KEY = "profileId"
    private const val USERNAME_KEY = "usernameKey"
    private const val PASSWORD_KEY = "passwordKey"

    private const val VOUCHER_KEY = "voucherIdKey"
    private const val DATECONTRACTSTART_KEY = "dateContractStart"
    private const val VEHICLE_INFO_KEY = "vehicleInfo"
    private const val TYPEUSER_KEY = "typeUser"
    private const val VIN_KEY = "vin"

    private var _voucherId: String? = null
    private var _dateContractStart: String? = null
    private var _vehicleInfo: String? = null
    private var _type: DashboardType? = null
    private var _vin: String? = null

    /**
     * Any call made before setContext throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    private fun getMainKey(context: Context): MasterKey {
        return MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    }

    private fun getSharedPref(context: Context): SharedPreferences {
        // Key names are encrypted deterministically with AES256-SIV, so writing and then reading
        // the same name reaches the same entry; values are encrypted with AES256-GCM.
        return EncryptedSharedPreferences.create(
            context,
            "ims_config",
            getMainKey(context),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun setContext(context: Context) {
        prefs = getSharedPref(context)
    }

    fun isLogged(): Boolean {
        // A token that is missing, empty or blank counts as logged out.
        return !prefs.getString(USER_TOKEN_KEY, "").isNullOrBlank()
    }

    fun setLogin(loginResponse: LoginResponse) {
        prefs.edit {
            putString(USER_ID_KEY, loginResponse.data.userId)
            putString(PROFILE_ID_KEY, loginResponse.data.profileId)
            putString(USER_TOKEN_KEY, loginResponse.token)
        }
    }

    fun setUser(userResponse: UserResponse) {
        val voucherId = userResponse.voucherId
        val voucherInfo = userResponse.voucherInfo?.firstOrNull()
        val dateContractStart = voucherInfo?.dateContractStart
        val ppmType = userResponse.ppmType
        val vin = voucherInfo?.vehicleInfo?.vin

        // When the new id is null, the stored id, if any, is kept in memory.
        _voucherId = voucherId ?: prefs.getString(VOUCHER_KEY, null)
        // These copies are replaced even with null, and a null copy makes the matching getter read
        // storage again.
        _type = ppmType
        _vin = vin

        prefs.edit {
            putString(VOUCHER_KEY, voucherId)
            putString(DATECONTRACTSTART_KEY, dateContractStart)
            // A null type is stored as -1, the same default the type getter reads, so a missing
            // type and a null type both reach getFromOrdinal(-1).
            putInt(TYPEUSER_KEY, ppmType?.ordinal ?: -1)
            // _vehicleInfo and _dateContractStart are not reset here, so a value their getters
            // already cached stays until logout.
            putString(VEHICLE_INFO_KEY, voucherInfo?.vehicleInfo?.string)
            putString(VIN_KEY, vin)
        }
    }

    fun setCredentials(username: String, password: String) {
        prefs.edit {
            putString(USERNAME_KEY, username)
            putString(PASSWORD_KEY, password)
        }
    }

    /**
     * Returns a pair only when both the username and the password are stored.
     */
    val credentials: Pair<String, String>? get() {
        val username = prefs.getString(USERNAME_KEY, null)
        val password = prefs.getString(PASSWORD_KEY, null)

        return if (username != null && password != null) {
            Pair(username, password)
        } else null
    }

    fun logout() {
        _voucherId = null
        _type = null
        _vin = null
        _vehicleInfo = null
        _dateContractStart = null

        // Also removes the token and the saved credentials, so isLogged turns false and
        // credentials returns null.
        prefs.edit { clear() }
    }

    /**
     * setUser must have stored a voucher id first; with nothing stored, the !! throws
     * NullPointerException.
     */
    val voucherId: String get() {
        if (_voucherId == null) {
            _voucherId = prefs.getString(VOUCHER_KEY, null)!!
        }
        return _voucherId!!
    }

    /**
     * When getFromOrdinal gives null, such as for the -1 default, nothing is cached and every call
     * reads storage again.
     */
    val type: DashboardType? get() {
        if (_type == null) {
            _type = DashboardType.getFromOrdinal(prefs.getInt(TYPEUSER_KEY, -1))
        }
        return _type
    }

    fun getVehicleInfo(): String? {
        if (_vehicleInfo == null) {
            _vehicleInfo = prefs.getString(VEHICLE_INFO_KEY, null)
        }
        return _vehicleInfo
    }

    val vin: String? get() {
        if (_vin == null) {
            _vin = prefs.getString(VIN_KEY, null)
        }
        return _vin
    }

    fun fetchAuthToken(): String? {
        return prefs.getString(USER_TOKEN_KEY, null)
    }

    fun userId(): String? {
        return prefs.getString(USER_ID_KEY, null)
    }

    val dateContractStart: String get() {
        if (_dateContractStart == null) {
            _dateContractStart = prefs.getString(DATECONTRACTSTART_KEY, null)
        }
        // Fallback of one year ago is returned but not cached
        if (_dateContractStart == null) {
            // Takes the current time, moves it back one year, and formats it as
            // yyyy-MM-dd'T'HH:mm:ss in the US locale. Because the result is not cached, later
            // calls move forward with the clock.
            val now = Calendar.getInstance().apply {
                add(Calendar.YEAR, -1)
            }
            return now.getString("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        }
        return _dateContractStart!!
    }
}
