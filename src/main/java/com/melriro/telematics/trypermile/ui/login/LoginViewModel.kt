/*
 * Handles sign-in in two steps: it calls the login endpoint, then fetches the user. Credentials
 * and the login response go into SessionManager, then the user is either stored, which signals
 * navigation to main, or rejected with a logout if no voucher is set. Progress, snackbar messages
 * and navigation are exposed as LiveData for the fragment, and each message or navigation signal
 * is wrapped in an Event.
 */
package com.melriro.telematics.trypermile.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.http.model.request.LoginRequest
import com.melriro.telematics.trypermile.http.model.response.UserResponse
import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.utils.Event
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    internal val _progressShow = MutableLiveData<Boolean>()
    val progressShow: LiveData<Boolean> = _progressShow

    internal val _snackbarText = MutableLiveData<Event<Int>>()
    val snackbarText: LiveData<Event<Int>> = _snackbarText

    private val _goMain = MutableLiveData<Event<Unit>>()
    val goMain: LiveData<Event<Unit>> get() = _goMain

    fun login(username: String?, password: String?) {
        // A null or blank field makes login return silently, so no request is sent and no message
        // is shown.
        if (!username.isNullOrBlank() && !password.isNullOrBlank()) {
            _progressShow.value = true
            viewModelScope.launch {
                runCatching { HttpService.httpInterface.login(LoginRequest(username, password)) }
                    .onSuccess { login ->
                        _progressShow.value = false
                        // The session is filled before getUser runs, and getUser clears it again
                        // through logout when the user has no voucher.
                        SessionManager.setCredentials(username,password)
                        SessionManager.setLogin(login)
                        getUser()
                    }
                    .onFailure {
                        _progressShow.value = false
                        // Any exception thrown by the call, whether from the network or from
                        // parsing, ends in the same generic error message.
                        _snackbarText.value = Event(R.string.error_generic)
                    }
            }
        }
    }

    internal fun getUser() {
        _progressShow.value = true
        viewModelScope.launch {
            runCatching { HttpService.httpInterface.getUser() }
                .onSuccess {
                    _progressShow.value = false
                    // A user without a voucherId is refused even though the login call succeeded:
                    // the session is logged out and the no_voucher message is shown instead of
                    // navigating.
                    when (it.data.voucherId) {
                        null -> {
                            SessionManager.logout()
                            _snackbarText.value = Event(R.string.no_voucher)
                        }
                        else -> {
                            SessionManager.setUser(it.data)
                            _goMain.value = Event(Unit)
                        }
                    }
                }.onFailure {
                    // Here a failure leaves the session that login stored in place and only shows
                    // the generic error.
                    _progressShow.value = false
                    _snackbarText.value = Event(R.string.error_generic)
                }
        }
    }

}
