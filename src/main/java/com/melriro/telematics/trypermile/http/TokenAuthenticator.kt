/*
 * Lets OkHttp retry a request after an authentication challenge, but at most once. responseCount
 * measures how many attempts have already failed, and once a retry has also failed, authenticate
 * returns null so the failing response goes to the caller.
 */
package com.melriro.telematics.trypermile.http

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {

        if (responseCount(response) >= 2) {
            return null // If we've failed 2 times, give up.
        }

        // TODO GET NEW Token

        return response.request.newBuilder()
            .header("token", "newAccessToken")
            .header("userId", "newAccessToken")
            .build()
    }

    /**
     * Counts the current response plus every earlier one linked through priorResponse. For
     * example, a first 401 gives 1, so the request is retried, and a 401 on that retry gives 2, so
     * authenticate stops.
     */
    private fun responseCount(response: Response): Int {
        var result = 1
        var prior = response.priorResponse
        while (prior != null) {
            result++
            prior = prior.priorResponse
        }
        return result
    }
}
