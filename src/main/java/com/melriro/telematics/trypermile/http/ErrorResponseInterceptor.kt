/*
 * Reads every response body into a string and rebuilds the response around it. A transport-level
 * 200 whose JSON carries a numeric code other than 200 is replaced by a synthetic response with
 * that code. All other responses keep their own status, with a fresh body built from the buffered
 * text. Callers above this interceptor therefore see server-side error codes as HTTP statuses.
 */
package com.melriro.telematics.trypermile.http

import com.google.gson.Gson
import com.melriro.telematics.trypermile.http.model.response.ErrorResponse

import kotlin.text.toIntOrNull

import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class ErrorResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val response = chain.proceed(request)

        // string() consumes the body, so every branch below must attach a new body built from this
        // text; a null body gives null here and an empty body later.
        val jsonString = response.body?.string()
        val contentType: MediaType? = response.body?.contentType()
        response.body?.close()

        return try {
            if (response.code == 200) {
                val errorResponse = Gson().fromJson(jsonString, ErrorResponse::class.java)
                // For example, HTTP 200 with body code "401" yields 401, while a missing or
                // non-numeric code yields null and the response passes through.
                val responseCode = errorResponse?.code?.toIntOrNull()

                if (responseCode != null && responseCode != 200) {
                    // This synthetic response carries only the request, status, protocol and
                    // rebuilt body; the original headers and message are not copied.
                    return Response.Builder()
                        .code(responseCode)
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .message("")
                        .body(
                            ResponseBody.create(
                                contentType,
                                jsonString ?: ""
                            )
                        )
                        .build()
                } else {
                    response.newBuilder()
                        .body(
                            ResponseBody.create(
                                contentType,
                                jsonString ?: ""
                            )
                        ).build()
                }
            } else {
                response.newBuilder()
                    .body(
                        ResponseBody.create(
                            contentType,
                            jsonString ?: ""
                        )
                    ).build()
            }
        } catch (e: Exception) {
            // Any parse failure, such as a body that is not a JSON object, falls back to the
            // original status with the buffered body.
            response.newBuilder()
                .body(
                    ResponseBody.create(
                        contentType,
                        jsonString ?: ""
                    )
                ).build()
        }
    }
}
