/*
 * Tests the app's launch and login flow through AppDriver. The splash screen goes to login or
 * straight to the main screen depending on whether SessionManager holds credentials. The login
 * form refuses blank, wrong or voucher-less logins without storing a session, and the recovery
 * dialog reports success or an error. Server answers arrive through the main looper, so each step
 * waits on visible text or on the next started activity.
 */
package com.melriro.telematics.trypermile

import android.view.View
import com.melriro.telematics.trypermile.AppDriver.dialogTexts
import com.melriro.telematics.trypermile.AppDriver.login
import com.melriro.telematics.trypermile.AppDriver.next
import com.melriro.telematics.trypermile.AppDriver.settle
import com.melriro.telematics.trypermile.AppDriver.start
import com.melriro.telematics.trypermile.AppDriver.texts
import com.melriro.telematics.trypermile.AppDriver.type
import com.melriro.telematics.trypermile.AppDriver.waitUntil
import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.ui.login.LoginActivity
import com.melriro.telematics.trypermile.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {

    @Test
    fun startOpensLoginWithoutCredentialsAndLogsInAgainWithThem() {
        start()
        // With no saved credentials yet, the splash screen must start the login screen; next fails
        // if any other activity starts first.
        next(LoginActivity::class.java)

        login("anna", "anna2024")
        // A successful login stores the username and password pair in SessionManager, and the
        // second start below relies on it.
        assertEquals("anna" to "anna2024", SessionManager.credentials)

        val splash = start()
        // With credentials now stored, the splash screen skips login, opens the main screen and
        // finishes itself.
        next(MainActivity::class.java)
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun loginRefusesWrongPasswordBlankFieldsAndUserWithoutVoucher() {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val button = screen.findViewById<View>(R.id.loginButton)

        type(screen, R.id.editTextUsername, "anna")
        button.performClick()
        // With the password still blank, nothing is awaited on screen, so settle only gives a
        // possible request time to answer before the checks that nothing started.
        settle()
        assertNull(shadowOf(AppDriver.app).nextStartedActivity)
        assertFalse(SessionManager.isLogged())

        type(screen, R.id.editTextPassword, "wrong")
        button.performClick()
        // The generic error shows in the login screen's own views, since texts(screen) reads only
        // the activity's window.
        waitUntil("the error") { texts(screen).contains(screen.getString(R.string.error_generic)) }
        assertFalse(SessionManager.isLogged())

        type(screen, R.id.editTextUsername, "luca")
        type(screen, R.id.editTextPassword, "luca2024")
        button.performClick()
        waitUntil("the no-voucher message") { texts(screen).contains(screen.getString(R.string.no_voucher)) }
        assertFalse(SessionManager.isLogged())
        // The voucher check refuses after the password check passed, yet credentials must stay
        // null so a later start does not log this account in.
        assertNull(SessionManager.credentials)
        assertNull(shadowOf(AppDriver.app).nextStartedActivity)

        // A fresh login screen still reaches MainActivity, showing the three refusals left no
        // session state that blocks a valid login.
        login("marco", "marco2024")
    }

    @Test
    fun passwordRecoveryAnswersKnownAndUnknownUsers() {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.recoveryText).performClick()
        // A short settle lets the recovery dialog show so latestDialog can return it.
        settle(100)
        val dialog = AppDriver.latestDialog()!!
        dialog.findViewById<android.widget.EditText>(R.id.editTextUsername).setText("anna")
        dialog.findViewById<View>(R.id.resetButton).performClick()
        waitUntil("the success dialog") { dialogTexts().contains("Check your e-mail") }
        // dialogTexts reads only the latest showing dialog, which here is the success dialog
        // rather than the recovery form.
        assertTrue(dialogTexts().contains(screen.getString(R.string.perfect)))

        dialog.findViewById<android.widget.EditText>(R.id.editTextUsername).setText("nobody")
        dialog.findViewById<View>(R.id.resetButton).performClick()
        // The same recovery form, reused for an unknown name, now leads to an error dialog; only
        // the start of its text is matched.
        waitUntil("the error dialog") { dialogTexts().any { it.startsWith("Error generic (") } }
    }
}
