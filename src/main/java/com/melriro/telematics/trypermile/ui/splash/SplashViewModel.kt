/*
 * Decides at startup whether stored credentials still give a usable session. With saved
 * credentials it logs in, stores the login response, then fetches the user. Only a user with a
 * voucher id leads to goMain; every other outcome leads to goLogin. Navigation is exposed as
 * Event-wrapped LiveData, and progressShow reflects the running requests.
 */
package com.melriro.telematics.trypermile.ui.splash

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.http.model.request.LoginRequest
import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.utils.Event
import kotlinx.coroutines.launch
import java.util.Locale

class SplashViewModel : ViewModel() {
    private val _progressShow = MutableLiveData<Boolean>()
    val progressShow: LiveData<Boolean> = _progressShow

    private val _goMain = MutableLiveData<Event<Unit>>()
    private val _goLogin = MutableLiveData<Event<Unit>>()

    val goMain: LiveData<Event<Unit>> get() = _goMain
    val goLogin: LiveData<Event<Unit>> get() = _goLogin

    fun init() {
        val credentials = SessionManager.credentials

        if (credentials != null) {
            login(credentials.first, credentials.second)
        } else {
            // Without credentials, the login screen is signalled after 300 ms on the main thread,
            // which keeps the splash visible briefly.
            Handler(Looper.getMainLooper()).postDelayed({ _goLogin.value = Event(Unit) }, 300)
        }
    }

    private fun login(username: String, password: String) {
        // progressShow stays true from here through getUser and is set back to false on each path
        // that ends the flow.
        _progressShow.value = true
        viewModelScope.launch {
            // Username and password are both lowercased with the default locale before sending.
            // runCatching turns any exception from the call, such as a network error, into a
            // failed result instead of a crash.
            val result = runCatching { HttpService.httpInterface.login(LoginRequest(username.lowercase(Locale.getDefault()), password.lowercase(Locale.getDefault()))) }
            if (result.isSuccess) {
                val response = result.getOrThrow()
                // getUser is started only after the login response has been stored.
                SessionManager.setLogin(response)
                getUser()
            }
            if (result.isFailure) {
                _progressShow.value = false
                _goLogin.value = Event(Unit)
            }
        }
    }

    private fun getUser() {
        _progressShow.value = true
        viewModelScope.launch {
            val result = runCatching { HttpService.httpInterface.getUser() }
            if (result.isSuccess) {
                val response = result.getOrThrow()
                _progressShow.value = false
                // A user without a voucher id is treated as not allowed in: the stored session is
                // cleared and the login screen is shown instead of the main one.
                if (response.data.voucherId != null) {
                    SessionManager.setUser(response.data)
                    _goMain.value = Event(Unit)
                } else {
                    SessionManager.logout()
                    _goLogin.value = Event(Unit)
                }
            }
            if (result.isFailure) {
                _progressShow.value = false
                _goLogin.value = Event(Unit)
            }
        }
    }
}
