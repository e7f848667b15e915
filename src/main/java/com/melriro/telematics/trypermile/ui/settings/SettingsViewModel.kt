/*
 * Holds the state of a settings screen that edits a contact email, a phone number and four
 * cost-alarm slots, and loads and saves them through HttpService. refresh fetches the settings. On
 * success it takes email and phone from the first entry, disables the info button and rebuilds the
 * four slots from entries matched by description. onClickButton builds a Notification from the
 * current email, phone and slots, then saves it. A successful save posts a message event and
 * reloads. Both network paths show progress while they run and post a generic error snackbar on
 * failure, and both assert that SessionManager has a user id.
 */
package com.melriro.telematics.trypermile.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.http.model.request.AlarmsRequest
import com.melriro.telematics.trypermile.http.model.request.CostModelUi
import com.melriro.telematics.trypermile.http.model.request.Notification
import com.melriro.telematics.trypermile.http.model.response.Dppmsetting
import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.utils.Event
import com.melriro.telematics.trypermile.utils.getProjectDouble

import kotlinx.coroutines.launch

import timber.log.Timber

class SettingsViewModel : ViewModel() {

    companion object {
        /**
         * Number of cost slots: index 0 is trip, 1 daily, 2 weekly and 3 program, as onClickButton
         * and getArrayList both assume.
         */
        const val SIZE_ARRAY_COSTMODELUI = 4
    }

    private val _progressShow = MutableLiveData<Boolean>()
    val progressShow: LiveData<Boolean> = _progressShow

    private val _snackbarText = MutableLiveData<Event<Int>>()
    val snackbarText: LiveData<Event<Int>> = _snackbarText

    private val _successSaved = MutableLiveData<Event<String>>()
    val successSaved: LiveData<Event<String>> = _successSaved

    val emailLiveData = MutableLiveData<String>()
    val phoneLiveData = MutableLiveData<String>()

    private val _buttonInfoEnable = MutableLiveData(false)
    val buttonInfoEnable: LiveData<Boolean> = _buttonInfoEnable

    private val _costModelUis = MutableLiveData(getDefaultsCostModelUi())
    val costModelUis: LiveData<Array<CostModelUi>> = _costModelUis

    fun onEditEmail(charSequence: CharSequence) {
        val value = charSequence.toString()
        // Only a real change enables the info button; an identical value, such as one a load has
        // just written, leaves the button as it is.
        if (emailLiveData.value != value) {
            emailLiveData.value = value
            _buttonInfoEnable.value = true
        }
    }

    fun onEditPhone(charSequence: CharSequence) {
        val value = charSequence.toString()
        if (phoneLiveData.value != value) {
            phoneLiveData.value = value
            _buttonInfoEnable.value = true
        }
    }

    fun refresh() {
        getAlarmsSettings()
    }

    fun onClickButton(settingButton: SettingButton? = null) {
        val newArray = _costModelUis.value
        // Throws IllegalStateException unless all four slots exist, so the fixed indices below
        // cannot go out of range.
        check(newArray != null && newArray.size == SIZE_ARRAY_COSTMODELUI) { "array must have size of $SIZE_ARRAY_COSTMODELUI, is ${newArray?.size}" }

        val notification = Notification(
            idUser = SessionManager.userId()!!,
            email = emailLiveData.value ?: "",
            phone = phoneLiveData.value ?: "",
            tripCost = newArray[0].costModel,
            dailyCost = newArray[1].costModel,
            weeklyCost = newArray[2].costModel,
            programCost = newArray[3].costModel
        )

        // With a button the message names it and that slot's limit, giving for example "<name>
        // budget limit set to: 50"; with no button, as for a contact-only save, the fixed contact
        // text is used.
        val message = getMessage(settingButton, newArray) ?: "Contact info updated"
        setAlarmsSettings(notification, message)
    }

    /**
     * settingButton.position indexes newArray directly, so it must lie in 0..3.
     */
    fun getMessage(settingButton: SettingButton?, newArray: Array<CostModelUi>): String? =
        settingButton?.let {
            "${settingButton.getName()} budget limit set to: " +
                    newArray[settingButton.position].limit
        }


    private fun getAlarmsSettings() {
        _progressShow.value = true
        viewModelScope.launch {
            runCatching {
                HttpService.httpInterface.getAlarmsSettings(idUser = SessionManager.userId()!!)
            }.onSuccess { resp ->
                _progressShow.value = false
                // Only the first entry supplies email and phone; a null or empty list leaves the
                // current values untouched.
                resp.DPPMSETTINGSLIST?.dppmsettings?.firstOrNull()?.run {
                    emailLiveData.value = EMAIL.getEmptyIfNotValid()
                    phoneLiveData.value = PHONE_NUMBER.getEmptyIfNotValid()
                }
                // Cleared after loading so that fetched values do not count as unsaved edits.
                _buttonInfoEnable.value = false
                // A null settings list yields four default slots.
                _costModelUis.value = getArrayList(resp.DPPMSETTINGSLIST?.dppmsettings?.filterNotNull())
            }.onFailure {
                _progressShow.value = false
                _snackbarText.value = Event(R.string.error_generic)
                Timber.e(it)
            }
        }
    }

    private fun setAlarmsSettings(notification: Notification, message: String) {
        _progressShow.value = true
        viewModelScope.launch {
            runCatching {
                HttpService.httpInterface.setAlarmsSettings(AlarmsRequest(notification))
            }.onSuccess {
                _progressShow.value = false
                _successSaved.value = Event(message)
                // Reloads so the screen shows what the server now holds and every slot's button is
                // disabled again.
                getAlarmsSettings()
            }.onFailure {
                _progressShow.value = false
                _snackbarText.value = Event(R.string.error_generic)
                Timber.e(it)
            }
        }
    }

    /**
     * Treats the literal strings "null" and "0" like a missing value.
     */
    private fun String?.getEmptyIfNotValid(): String =
        if (this == null || this == "null" || this == "0") "" else this

    private fun getArrayList(dppmsettings: List<Dppmsetting>?): Array<CostModelUi> {
        val listUi = getDefaultsCostModelUi()
        if (dppmsettings == null) return listUi

        // For each description the first matching entry wins; a slot with no match keeps its
        // default CostModelUi.
        val tripCost = dppmsettings.firstOrNull { it.DESCRIPTION == "TRIP_COST" }
        // Both the misspelled and the correct daily key are accepted
        val dailyCost = dppmsettings.firstOrNull {
            it.DESCRIPTION == "DALIY_COST" || it.DESCRIPTION == "DAILY_COST"
        }
        val weeklyCost = dppmsettings.firstOrNull { it.DESCRIPTION == "WEEKLY_COST" }
        val programCost = dppmsettings.firstOrNull { it.DESCRIPTION == "PROGRAM_COST" }

        tripCost?.let { listUi[0] = getCostModelUi(it) }
        dailyCost?.let { listUi[1] = getCostModelUi(it) }
        weeklyCost?.let { listUi[2] = getCostModelUi(it) }
        programCost?.let { listUi[3] = getCostModelUi(it) }

        // After a load every slot starts with its save button disabled until the user edits it.
        listUi.forEach {
            it.buttonIsEnable.set(false)
        }

        return listUi
    }

    private fun getCostModelUi(dppmsetting: Dppmsetting): CostModelUi {
        val status = dppmsetting.STATUS.intToBoolean()
        val emailStatus = dppmsetting.EMAIL_STATUS.intToBoolean()
        val smsStatus = dppmsetting.PHONE_NUMBER_STATUS.intToBoolean()
        // If getProjectDouble yields 49.9, toInt truncates it to 49 and the limit becomes "49"; a
        // null threshold or a null result gives an empty limit.
        val limit = dppmsetting.THRESHOLD?.getProjectDouble()?.toInt()?.toString() ?: ""

        return CostModelUi(status, emailStatus, smsStatus, limit)
    }

    /**
     * Any value other than exactly "1", null included, maps to false.
     */
    private fun String?.intToBoolean() = this == "1"

    private fun getDefaultsCostModelUi(): Array<CostModelUi> =
        Array(SIZE_ARRAY_COSTMODELUI) { CostModelUi() }
}
