/*
 * Top-level purchase request body holding an optional Buy.
 */
package com.melriro.telematics.trypermile.http.model.request

data class BuyRequest(val buy : Buy?)
