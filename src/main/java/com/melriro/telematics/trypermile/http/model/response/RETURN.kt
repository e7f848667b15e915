/*
 * Standalone reply status whose ERRCODE is an Int, unlike the String one nested in
 * NotificationSetResponse.
 */
package com.melriro.telematics.trypermile.http.model.response

data class RETURN(
        val ID: Int?,
        val ERRCODE: Int?,
        val ERRMSG:String?
)
