/*
 * Holds the base URL against which the Retrofit instance built in HttpService resolves every
 * relative endpoint path.
 */
package com.melriro.telematics.trypermile

object ConstantFlavors {

    const val BASE_URL = "https://fleet-services.example/services/"

}
