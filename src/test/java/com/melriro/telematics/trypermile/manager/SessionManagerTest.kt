/*
 * Checks that SessionManager keeps the login, the credentials and the chosen user in the
 * "ims_config" preferences file without any plain text, and that logout clears them. Values are
 * set through SessionManager and read back twice: once from its in-memory fields, and again after
 * forgetCache nulls those fields by reflection. The second read shows that they are restored from
 * the store. The @Before logout gives each test an empty session, whatever an earlier test stored.
 */
package com.melriro.telematics.trypermile.manager

import android.content.Context
import com.melriro.telematics.trypermile.http.model.response.DashboardType
import com.melriro.telematics.trypermile.http.model.response.LoginResponse
import com.melriro.telematics.trypermile.http.model.response.UserResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/** SessionManager over the real EncryptedSharedPreferences, keyed by the AndroidKeyStore stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {

    /**
     * Runs before every test, so the first assertions of each test see a logged-out session with
     * no credentials.
     */
    @Before
    fun loggedOut() = SessionManager.logout()

    @Test
    fun loginAndCredentialsAreStoredEncryptedAndLogoutClearsThem() {
        assertFalse(SessionManager.isLogged())
        assertNull(SessionManager.credentials)

        // The token "tok-1" is what fetchAuthToken returns below, and the first field of Data,
        // "42", is what userId returns.
        SessionManager.setLogin(LoginResponse("success", "200", null, "tok-1", LoginResponse.Data("42", "9", null)))
        SessionManager.setCredentials("anna", "secret-pw")
        assertTrue(SessionManager.isLogged())
        assertEquals("tok-1", SessionManager.fetchAuthToken())
        assertEquals("42", SessionManager.userId())
        assertEquals("anna" to "secret-pw", SessionManager.credentials)

        // Reads the raw preferences file around SessionManager, so the keys and values are seen
        // exactly as they were written to disk.
        val file = RuntimeEnvironment.getApplication().getSharedPreferences("ims_config", Context.MODE_PRIVATE).all
        val stored = file.entries.joinToString { "${it.key}=${it.value}" }
        // Requires at least five entries, so the plain-text check below runs on a populated file
        // and cannot pass on an empty one.
        assertTrue(file.size >= 5)
        // Both the stored values and the key names "user_token" and "passwordKey" must be missing
        // from the dump, so keys are encrypted as well as values. The string is passed as the
        // message, so a failure names what leaked.
        for (plain in listOf("tok-1", "anna", "secret-pw", "user_token", "passwordKey")) {
            assertFalse(plain, stored.contains(plain))
        }

        SessionManager.logout()
        assertFalse(SessionManager.isLogged())
        assertNull(SessionManager.credentials)
        assertNull(SessionManager.userId())
    }

    @Test
    fun userIsReadBackFromTheStoreAndContractStartFallsBack() {
        val start = "2023-02-01T00:00:00"
        SessionManager.setUser(user(DashboardType.DSC, start, "VIN-2"))
        val expected = listOf("5002", DashboardType.DSC, "VIN-2", "2019 Toyota RAV4", start)
        // The first comparison reads the cached fields; after forgetCache the same five values
        // must come back from the store.
        assertEquals(expected, fields())
        forgetCache()
        assertEquals(expected, fields())

        SessionManager.logout()
        SessionManager.setUser(user(DashboardType.PPM, null, null))
        forgetCache()
        // dropLast(1) leaves out dateContractStart, because with a null start it depends on the
        // clock and is checked below.
        assertEquals(listOf("5002", DashboardType.PPM, null, "2019 Toyota RAV4"), fields().dropLast(1))
        val yearAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis
        val fallback = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(SessionManager.dateContractStart)!!
        // The fallback start is one year before now. The 60-second tolerance covers the time
        // between setUser and this check.
        assertTrue(abs(fallback.time - yearAgo) < 60_000)

        // No forgetCache here, so the null type must replace the cached PPM rather than keep it.
        SessionManager.setUser(user(null, "2022-06-01T00:00:00", "VIN-2"))
        assertEquals("2022-06-01T00:00:00", SessionManager.dateContractStart)
        assertNull(SessionManager.type)

        SessionManager.logout()
        // After logout, with nothing stored, reading voucherId throws instead of returning null.
        assertThrows(NullPointerException::class.java) { SessionManager.voucherId }

        // a user without vouchers, with nothing stored before: the rest of the user is still kept
        SessionManager.setUser(UserResponse(null, 0, null, DashboardType.PPM, 1, emptyList()))
        forgetCache()
        assertEquals(DashboardType.PPM, SessionManager.type)
    }

    /**
     * Builds a user with one voucher "5002". Its vehicle (VIN, plate, model "RAV4", make "Toyota",
     * year "2019") is shown by getVehicleInfo as "2019 Toyota RAV4".
     */
    private fun user(type: DashboardType?, start: String?, vin: String?) = UserResponse(
        null, 0, null, type, 1, listOf(
            UserResponse.VoucherInfo(
                "5002", "ACTIVE", "Marco", "Bianchi", start, null,
                UserResponse.VoucherInfo.VehicleInfo(vin, "RRK 1193", "RAV4", "Toyota", "2019")
            )
        )
    )

    /**
     * dateContractStart comes last so that dropLast(1) can remove it.
     */
    private fun fields() = listOf(
        SessionManager.voucherId, SessionManager.type, SessionManager.vin,
        SessionManager.getVehicleInfo(), SessionManager.dateContractStart
    )

    /** Drops the values SessionManager keeps in memory, as a new process would start without them. */
    private fun forgetCache() {
        // The names must match SessionManager's private fields; if one is renamed,
        // getDeclaredField throws NoSuchFieldException.
        for (name in listOf("_voucherId", "_dateContractStart", "_vehicleInfo", "_type", "_vin")) {
            SessionManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(SessionManager, null)
        }
    }
}
