/*
 * Checks the health tab for two accounts: the battery status text, voltage, level, icon and VIN,
 * the open and historic alarm lists, and the alarm dialog that a row opens. openHealth waits until
 * the battery text has left its "--" placeholder and until one of the two alarm cards or the empty
 * label is shown. A further test moves the contract start to now, so that no alarm falls inside
 * the window. The last test checks how BatteryResponse maps its description and level to an icon,
 * a colour and a progress value.
 */
package com.melriro.telematics.trypermile.ui.health

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.melriro.telematics.trypermile.AppDriver.openTab
import com.melriro.telematics.trypermile.AppDriver.dialogTexts
import com.melriro.telematics.trypermile.AppDriver.login
import com.melriro.telematics.trypermile.AppDriver.texts
import com.melriro.telematics.trypermile.AppDriver.waitUntil
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.model.response.BatteryResponse
import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HealthTest {

    /** Taps the health tab and waits for its battery and alarms; returns the screen's view. */
    private fun openHealth(main: MainActivity): View {
        // openTab selects the tab and returns its fragment.
        val screen = openTab<HealthFragment>(main, R.id.nav_health).requireView()
        val status = screen.findViewById<TextView>(R.id.status)
        waitUntil("the battery") { status.text.toString() != "--" }
        waitUntil("the alarms") {
            // Any one of the three views showing means that the alarm load has finished.
            listOf(R.id.cardViewOpenAlarms, R.id.cardViewHistory, R.id.emptyViewLabel).any { screen.findViewById<View>(it).isShown }
        }
        return screen
    }

    private fun rows(screen: View, list: Int): List<List<String>> {
        val recycler = screen.findViewById<RecyclerView>(list)
        return (0 until recycler.childCount).map { texts(recycler.getChildAt(it)) }
    }

    /**
     * The shadow drawable reports the resource id it was created from, so the icon can be compared
     * with a drawable id.
     */
    private fun icon(screen: View) = shadowOf(screen.findViewById<ImageView>(R.id.imageStatus).drawable).createdFromResId

    @Test
    fun healthShowsBatteryVinAndAlarmsAndARowOpensTheAlarm() {
        var screen = openHealth(login("marco", "marco2024").get())
        assertEquals(listOf("Low"), texts(screen.findViewById(R.id.status)))
        assertEquals(listOf("11.9v"), texts(screen.findViewById(R.id.powerText)))
        assertEquals(31, screen.findViewById<CircularProgressIndicator>(R.id.progressCircle).progress)
        assertEquals(R.drawable.ic_health_low, icon(screen))
        assertEquals(listOf("5YJ3E1EA7KF317000"), texts(screen.findViewById(R.id.subTitleVehicle)))
        assertFalse(screen.findViewById<View>(R.id.cardViewOpenAlarms).isShown)
        assertFalse(screen.findViewById<View>(R.id.emptyViewLabel).isShown)
        val history = rows(screen, R.id.historyList)
        assertEquals(1, history.size)
        // Only code and title are compared; the third column is looked for in the dialog below.
        assertEquals(listOf("P0562", "System voltage low"), history[0].take(2))

        screen.findViewById<RecyclerView>(R.id.historyList).getChildAt(0).performClick()
        waitUntil("the alarm dialog") { dialogTexts().contains("P0562") }
        assertTrue(dialogTexts().contains("Symptom: slow engine crank.\nCause: weak battery or alternator."))
        // The dialog shows the row's third column as well as the code and the description.
        assertTrue(dialogTexts().contains(history[0][2]))

        // A second login in the same test replaces the session with the other account's data.
        screen = openHealth(login("anna", "anna2024").get())
        assertEquals(listOf("Normal"), texts(screen.findViewById(R.id.status)))
        assertEquals(listOf("12.6v"), texts(screen.findViewById(R.id.powerText)))
        assertEquals(84, screen.findViewById<CircularProgressIndicator>(R.id.progressCircle).progress)
        assertEquals(R.drawable.ic_health_, icon(screen))
        assertEquals(listOf("1HGCV1F34LA012345"), texts(screen.findViewById(R.id.subTitleVehicle)))
        // Sorted, because the test does not rely on the order of the open alarms.
        assertEquals(listOf("C1201", "P0171"), rows(screen, R.id.openAlarmsList).map { it[0] }.sorted())
        assertEquals(listOf("P0420"), rows(screen, R.id.historyList).map { it[0] })
        assertFalse(screen.findViewById<View>(R.id.emptyViewLabel).isShown)

        val open = rows(screen, R.id.openAlarmsList)[1]
        screen.findViewById<RecyclerView>(R.id.openAlarmsList).getChildAt(1).performClick()
        waitUntil("the open alarm's dialog") { dialogTexts().contains(open[0]) }
    }

    /** A contract that starts after the last alarm closed: no alarm falls in the window. */
    @Test
    fun healthShowsTheEmptyLabelWithoutAlarms() {
        // Set before the login, since the tabs' screens load when the main screen opens.
        val field = SessionManager::class.java.getDeclaredField("_dateContractStart").apply { isAccessible = true }
        val before = field.get(SessionManager)
        // The contract start becomes the current time, in the default locale, so every earlier
        // alarm lies outside the window.
        field.set(SessionManager, SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date()))
        try {
            val screen = openHealth(login("marco", "marco2024").get())
            assertTrue(screen.findViewById<View>(R.id.emptyViewLabel).isShown)
            assertFalse(screen.findViewById<View>(R.id.cardViewOpenAlarms).isShown)
            assertFalse(screen.findViewById<View>(R.id.cardViewHistory).isShown)
            // The battery does not depend on the contract start and still reads "Low".
            assertEquals(listOf("Low"), texts(screen.findViewById(R.id.status)))
        } finally {
            // Restored in finally, so the changed start does not stay in the session after this
            // test, even when an assertion fails.
            field.set(SessionManager, before)
        }
    }

    @Test
    fun batteryStatusMapsToIconColourAndLevel() {
        fun battery(description: String?, level: String?) = BatteryResponse("success", "200", "12", level, description)
        // The description is matched without regard to case: "NORMAL" and "normal" both map to the
        // normal icon and green.
        assertEquals(R.drawable.ic_health_, battery("NORMAL", "50").icon)
        assertEquals(R.color.colorGreen, battery("normal", "50").color)
        assertEquals(R.drawable.ic_health_low, battery("Low", "50").icon)
        assertEquals(R.color.colorOrange, battery("low", "50").color)
        // A null description and an unknown one such as "Dead" both fall to the critical icon and
        // red.
        assertEquals(R.drawable.ic_health_critical, battery(null, "50").icon)
        assertEquals(R.color.colorRed, battery("Dead", "50").color)
        // The level is clamped to 0..100: "140" gives 100, "-5" gives 0, and text that is not a
        // number or null gives 0.
        assertEquals(listOf(100, 0, 0, 0, 42), listOf("140", "-5", "abc", null, "42").map { battery("Low", it).progress })
    }
}
