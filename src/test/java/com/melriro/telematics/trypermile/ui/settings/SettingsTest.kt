/*
 * Checks the settings tab: the limit rows and contact fields load from the stored settings,
 * editing enables only the save button of the edited row, and saving shows a success dialog and
 * reloads. Logout asks for confirmation, clears the session and goes to login. openSettings waits
 * until the e-mail is filled and the refresh is over. saveAndReload taps a button, confirms the
 * success dialog and waits for a reload that leaves the contact button disabled. The last two
 * tests call CostModelUi and SettingsViewModel.getMessage directly.
 */
package com.melriro.telematics.trypermile.ui.settings

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melriro.telematics.trypermile.AppDriver
import com.melriro.telematics.trypermile.AppDriver.openTab
import com.melriro.telematics.trypermile.AppDriver.dialogTexts
import com.melriro.telematics.trypermile.AppDriver.login
import com.melriro.telematics.trypermile.AppDriver.next
import com.melriro.telematics.trypermile.AppDriver.settle
import com.melriro.telematics.trypermile.AppDriver.start
import com.melriro.telematics.trypermile.AppDriver.waitUntil
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.databinding.FragmentSettingsBinding
import com.melriro.telematics.trypermile.databinding.RowSettingsBinding
import com.melriro.telematics.trypermile.http.model.request.CostModel
import com.melriro.telematics.trypermile.http.model.request.CostModelUi
import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.ui.login.LoginActivity
import com.melriro.telematics.trypermile.ui.main.MainActivity
import com.melriro.telematics.trypermile.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun openSettings(main: MainActivity): FragmentSettingsBinding {
        val screen = openTab<SettingsFragment>(main, R.id.nav_settings).binding
        // A non-empty e-mail shows that the stored settings arrived; settle lets bindings apply
        // the edit state afterwards.
        waitUntil("the stored settings") { screen.editTextEmail.text!!.isNotEmpty() && !screen.swipeRefresh.isRefreshing }
        settle(200)
        return screen
    }

    /** What a limit row shows: switch, limit, e-mail and SMS flags, its save button enabled. */
    private fun RowSettingsBinding.shown() =
        listOf(titleSwitch.isChecked, editText.text.toString(), checkBoxEmail.isChecked, checkBoxSms.isChecked, button.isEnabled)

    private fun saveAndReload(screen: FragmentSettingsBinding, button: View, message: String) {
        button.performClick()
        waitUntil("the success dialog") { dialogTexts().contains(message) }
        assertTrue(dialogTexts().contains(AppDriver.app.getString(R.string.success)))
        (AppDriver.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The reload has ended once refreshing stops and the contact button is disabled again,
        // since no edit is pending.
        waitUntil("the reload") { !screen.swipeRefresh.isRefreshing && !screen.button.isEnabled }
        settle(200)
    }

    @Test
    fun settingsLoadEditSaveAndReload() {
        val screen = openSettings(login("anna", "anna2024").get())
        assertEquals(listOf(true, "5", true, false, false), screen.tripLayout.shown())
        assertEquals(listOf(true, "10", true, true, false), screen.dailyLayout.shown())
        assertEquals(listOf(true, "200", true, false, false), screen.programLayout.shown())
        assertEquals(AppDriver.app.getString(R.string.weekly_cost), screen.weeklyLayout.titleSwitch.text.toString())
        assertTrue(screen.tripLayout.innerContainer.isShown)
        val email = screen.editTextEmail.text.toString()
        val phone = screen.editTextPhone.text.toString()
        assertFalse(screen.button.isEnabled)

        // Typing the stored e-mail again is no edit.
        screen.editTextEmail.setText(email)
        settle(200)
        assertFalse(screen.button.isEnabled)

        // The weekly limit: switched over, given a new limit and an SMS, then saved from its row.
        val weekly = screen.weeklyLayout
        // The switch is toggled from whatever the stored state is, so the test holds either way.
        val wasOn = weekly.titleSwitch.isChecked
        // The stored limit plus 5, so the saved value always differs from the loaded one.
        val limit = (weekly.editText.text.toString().toInt() + 5).toString()
        weekly.titleSwitch.performClick()
        assertEquals(!wasOn, weekly.innerContainer.isShown)
        weekly.editText.setText(limit)
        weekly.checkBoxSms.performClick()
        settle(200)
        assertTrue(weekly.button.isEnabled)
        // Only the edited row's button is enabled; the trip row stays disabled.
        assertFalse(screen.tripLayout.button.isEnabled)
        val flags = weekly.checkBoxEmail.isChecked to weekly.checkBoxSms.isChecked
        // The success message names the weekly row and its new limit.
        saveAndReload(screen, weekly.button, "Weekly budget limit set to: $limit")
        assertEquals(listOf(!wasOn, limit, flags.first, flags.second, false), weekly.shown())
        assertEquals(listOf(true, "5", true, false, false), screen.tripLayout.shown())

        // The contact: a new phone enables the contact button and is saved with the same e-mail.
        val newPhone = phone.dropLast(1) + (phone.last().digitToInt() + 1) % 10
        screen.editTextPhone.setText(newPhone)
        settle(200)
        assertTrue(screen.button.isEnabled)
        saveAndReload(screen, screen.button, "Contact info updated")
        assertEquals(email to newPhone, screen.editTextEmail.text.toString() to screen.editTextPhone.text.toString())
        // Saving the contact keeps the weekly limit saved earlier.
        assertEquals(limit, weekly.editText.text.toString())
    }

    @Test
    fun logoutFromTheSettingsMenuClearsTheSessionAndOpensLogin() {
        val main = login("marco", "marco2024").get()
        val screen = openSettings(main)
        // Drains the activities started so far, so later checks see only starts caused by logout.
        while (shadowOf(AppDriver.app).nextStartedActivity != null) Unit
        val logout = screen.toolbarInclude.toolbar.findViewById<View>(R.id.logout)

        // Cancelled: nothing changes.
        logout.performClick()
        waitUntil("the confirmation") { dialogTexts().contains(main.getString(R.string.confirm_logout)) }
        (AppDriver.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle(200)
        assertTrue(SessionManager.isLogged())
        assertFalse(main.isFinishing)
        // Cancel leaves the session, the activity and the started-activity queue as they were.
        assertNull(shadowOf(AppDriver.app).nextStartedActivity)

        logout.performClick()
        waitUntil("the confirmation") { dialogTexts().contains(main.getString(R.string.confirm_logout)) }
        (AppDriver.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Logout runs asynchronously, so the test waits for the session to clear.
        waitUntil("the logout") { !SessionManager.isLogged() }
        assertNull(SessionManager.credentials)
        assertTrue(main.isFinishing)
        // The splash screen is started first, and it then starts login.
        next(SplashActivity::class.java)
        next(LoginActivity::class.java)

        // A fresh start with no session goes straight to login, and nothing else is started after
        // it.
        start()
        next(LoginActivity::class.java)
        settle()
        assertNull(shadowOf(AppDriver.app).nextStartedActivity)
    }

    @Test
    fun costModelUiEnablesItsButtonOnEditsAndSendsWholeLimits() {
        val loaded = CostModelUi(true, false, true, "12.9")
        // The booleans map to 1 and 0, and the limit "12.9" is sent as the whole number 12.
        assertEquals(CostModel(1, 0, 1, 12), loaded.costModel)
        loaded.buttonIsEnable.set(false)
        loaded.phone = true
        loaded.limit = "12.9"
        // Setting phone to its current value, and the limit to the same text, is no edit, so the
        // button stays off.
        assertFalse(loaded.buttonIsEnable.get())
        loaded.limit = "1.234,56"
        assertTrue(loaded.buttonIsEnable.get())
        // "1.234,56" is taken as the whole limit 1234 and enables the button.
        assertEquals(1234, loaded.costModel.limit)

        val fresh = CostModelUi()
        assertFalse(fresh.buttonIsEnable.get())
        // A new model has every field at 0 and its button off.
        assertEquals(CostModel(0, 0, 0, 0), fresh.costModel)
        fresh.email = true
        assertTrue(fresh.buttonIsEnable.get())
        fresh.limit = "abc"
        // A limit that is not a number is sent as 0, while the e-mail flag set before stays 1.
        assertEquals(CostModel(0, 1, 0, 0), fresh.costModel)
        // Setting enabled alone is also an edit that turns the button on.
        assertTrue(CostModelUi().apply { enabled = true }.buttonIsEnable.get())
    }

    @Test
    fun saveMessageNamesTheLimitOfTheTappedRow() {
        // Every row is on, with limits "10", "20", "30" and "40".
        val limits = Array(4) { CostModelUi(true, false, false, "${it + 1}0") }
        val viewModel = SettingsViewModel()
        val messages = listOf(R.id.tripLayout, R.id.dailyLayout, R.id.weeklyLayout, R.id.programLayout)
            .map { viewModel.getMessage(SettingButton.getFromValue(it), limits) }
        assertEquals(listOf("Trip budget limit set to: 10", "Daily budget limit set to: 20",
            "Weekly budget limit set to: 30", "Program budget limit set to: 40"), messages)
        // The contact button's id gives no limit message.
        assertNull(viewModel.getMessage(SettingButton.getFromValue(R.id.button), limits))
    }
}
