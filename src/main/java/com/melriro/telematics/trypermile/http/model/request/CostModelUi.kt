/*
 * Holds editable cost-alert settings for data binding and tracks whether the save button should be
 * enabled. Each setter raises buttonIsEnable when its value changes. costModel turns the current
 * state into the integer CostModel sent to the server.
 */
package com.melriro.telematics.trypermile.http.model.request

import androidx.databinding.ObservableBoolean
import com.melriro.telematics.trypermile.utils.getProjectDouble

class CostModelUi() {
    /**
     * Nothing here resets this to false, so it stays true once set.
     */
    val buttonIsEnable = ObservableBoolean(false)

    constructor(
        enabled: Boolean,
        email: Boolean,
        phone: Boolean,
        limit: String?
    ) : this() {
        // These assignments go through the setters, so passing true or a non-null limit already
        // enables the button.
        this.enabled = enabled
        this.email = email
        this.phone = phone
        this.limit = limit
    }

    /**
     * The parsed limit is truncated by toInt, so 12.7 becomes 12. A null limit or a null parse
     * gives 0.
     */
    public val costModel : CostModel get() {
        return CostModel(
            enabled.toInt(),
            email.toInt(),
            phone.toInt(),
            limit?.getProjectDouble()?.toInt() ?: 0)
    }

    var enabled : Boolean = false
        set(value) {
            // Only switching enabled on raises the flag; switching it off does not.
            if(value != field) {
                if(value == true) {
                    buttonIsEnable.set(true)
                }
            }
            field = value
        }
    var email : Boolean = false
        set(value) {
            if(value != field) {
                buttonIsEnable.set(true)
            }
            field = value
        }

    var phone : Boolean = false
        set(value) {
            if(value != field) {
                buttonIsEnable.set(true)
            }
            field = value
        }

    var limit : String? = null
        set(value) {
            if(value != field) {
                buttonIsEnable.set(true)
            }
            field = value
        }


}
