/*
 * Sends a password-recovery request for a username and exposes its progress and outcome to the UI.
 * recoveryPassword sets progressShow to true, launches the call in viewModelScope, then sets it
 * false and posts a showDialog event holding a title string resource and a message.
 */
package com.melriro.telematics.trypermile.ui.login.recovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.utils.Event
import kotlinx.coroutines.launch
import retrofit2.HttpException

class RecoveryViewModel : ViewModel() {

    private val _progressShow = MutableLiveData<Boolean>()
    val progressShow: LiveData<Boolean> get() = _progressShow

    private val _showDialog = MutableLiveData<Event<Pair<Int, String?>>>()
    val showDialog: LiveData<Event<Pair<Int, String?>>> get() = _showDialog


    fun recoveryPassword(username: String?) {
        // Returns before any state change, so neither a progress update nor a dialog event is
        // emitted.
        if (username.isNullOrBlank()) return

        _progressShow.value = true
        viewModelScope.launch {
            runCatching {
                HttpService.httpInterface.recoveryPassword(username)
            }.onSuccess { user ->
                _progressShow.value = false
                _showDialog.value = Event(Pair(R.string.perfect, "Check your e-mail"))
            }.onFailure {
                _progressShow.value = false
                // Only HttpException carries a status code, so a 404 yields "Error generic (404)"
                // while any other failure gives just "Error generic".
                val httpStatusCode = (it as? HttpException)?.code()
                val httpStatusSuffix = when {
                    httpStatusCode != null -> " ($httpStatusCode)"
                    else -> ""
                }
                when (it) {
                    else -> _showDialog.value = Event(Pair(R.string.error, "Error generic" + httpStatusSuffix))
                }
            }
        }
    }
}
