/*
 * Maps a notification-setting reply whose JSON "RETURN" object carries a nullable ID, error code
 * and message.
 */
package com.melriro.telematics.trypermile.http.model.response

import com.google.gson.annotations.SerializedName

data class NotificationSetResponse(
    @SerializedName( "RETURN")
    val response: RETURN?
){
    data class RETURN(
            val ID : Int?,
            val ERRCODE : String?,
            val ERRMSG : String?
    )
}
