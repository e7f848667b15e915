package com.melriro.telematics.trypermile.utils

import androidx.lifecycle.Observer

/**
 * A value exposed through LiveData that is handed out only once, so a screen that observes it
 * again (e.g. after a rotation) does not repeat a navigation or a message.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Returns the content the first time and null afterwards.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content even if it has already been handled.
     */
    fun peekContent(): T = content
}

/**
 * An [Observer] for [Event]s that runs [onEventUnhandledContent] only for content not yet handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
