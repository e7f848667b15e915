package com.melriro.telematics.trypermile.http

import com.melriro.telematics.trypermile.manager.SessionManager

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // you must create a new request since you cant edit headers of the original
        val request = original.newBuilder()
        Timber.tag("AuthInterceptor").d(original.url.toUrl().path)

        // add auth headers when the user is logged in
        if (SessionManager.isLogged()) {
            request.header("token", SessionManager.fetchAuthToken() ?: "")
            request.header("userId", SessionManager.userId()?:"")
        }

        return chain.proceed(request.build())
    }
}
