/*
 * Lazily builds one Retrofit-backed HttpServiceInterface and caches it in the companion. The first
 * read of httpInterface creates the OkHttp client and Retrofit instance, and later reads reuse
 * them until logOut clears the cache. Requests pass through the logging interceptor, then
 * ErrorResponseInterceptor, then AuthInterceptor. Responses return in the reverse order, and
 * TokenAuthenticator handles authentication challenges from the server.
 */
package com.melriro.telematics.trypermile.http

import com.melriro.telematics.trypermile.ConstantFlavors

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class HttpService(var httpServiceInterface: HttpServiceInterface) {

    companion object {

        /**
         * Rebuilds the service whenever instance is null, which is the case at startup and after
         * logOut.
         */
        val httpInterface: HttpServiceInterface
            get() {
                if (instance == null) {
                    instance = create()
                }
                return instance!!.httpServiceInterface
            }

        private const val TIMEOUT: Long = 60
        private fun create(): HttpService {
            val retrofit = Retrofit.Builder()
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(ConstantFlavors.BASE_URL)
                    .build()
            return HttpService(retrofit.create(HttpServiceInterface::class.java))
        }

        /**
         * The next httpInterface read builds a new client and Retrofit instance from scratch.
         */
        fun logOut() {
            instance = null
        }

        private fun getOkHttpClient(): OkHttpClient {
            val interceptor = HttpLoggingInterceptor()
            // With level NONE, this interceptor logs nothing.
            interceptor.level = HttpLoggingInterceptor.Level.NONE

            // Application interceptors run in the order they are added, so
            // ErrorResponseInterceptor sees a response after AuthInterceptor has passed it back.
            // Connect, write and read each time out after 60 seconds.
            return OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(ErrorResponseInterceptor())
                    .addInterceptor(AuthInterceptor())
                    .authenticator(TokenAuthenticator())
                    .build()
        }

        private var instance: HttpService? = null
    }
}
