/*
 * Request carrying an optional notification id, user id and read flag.
 */
package com.melriro.telematics.trypermile.http.model.request

data class NotificationRequest (
                           val notification : Notification?){
    /**
     * A nested type with the same name as the top-level Notification but different fields.
     */
    data class Notification(val id: String?, val idUser: String?, val readFlag: String?)
}
