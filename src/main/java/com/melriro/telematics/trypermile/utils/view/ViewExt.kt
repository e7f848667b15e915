package com.melriro.telematics.trypermile.utils.view

import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.google.android.material.snackbar.Snackbar
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.utils.Event

import io.taggo.bonappeti.utils.view.ScrollChildSwipeRefreshLayout

/**
 * Transforms static java function Snackbar.make() to an extension function on [View].
 */
fun View.showSnackbar(snackbarText: String, timeLength: Int = Snackbar.LENGTH_SHORT) {
    Snackbar.make(this, snackbarText, timeLength).run { show() }
}

/**
 * Triggers a snackbar message in the layout when receiving event containing a string res id type.
 */
fun View.setupSnackbar(
    lifecycleOwner: LifecycleOwner,
    snackbarEvent: LiveData<Event<Int>>,
    timeLength: Int = Snackbar.LENGTH_SHORT
) {
    // The observer follows lifecycleOwner and is dropped when it is destroyed. Only a non-null
    // result from getContentIfNotHandled shows a snackbar.
    snackbarEvent.observe(lifecycleOwner, Observer { event ->
        event.getContentIfNotHandled()?.let {
            // The event holds a string resource id, resolved with this view's context.
            showSnackbar(context.getString(it), timeLength)
        }
    })
}

/**
 * Triggers a snackbar message in the layout when receiving event containing a string type.
 */
fun View.setupSnackbarString(
    lifecycleOwner: LifecycleOwner,
    snackbarEvent: LiveData<Event<String>>,
    timeLength: Int = Snackbar.LENGTH_SHORT
) {
    snackbarEvent.observe(lifecycleOwner, Observer { event ->
        event.getContentIfNotHandled()?.let {
            showSnackbar(it, timeLength)
        }
    })
}

/**
 * Setup the Swipe to refresh layout
 */
fun Fragment.setupRefreshLayout(
    refreshLayout: ScrollChildSwipeRefreshLayout,
    scrollUpChild: View?=null
) {

    // requireActivity throws if the fragment is not attached, so call this only while it is
    // attached. The progress indicator cycles through the colors in this order.
    refreshLayout.setColorSchemeColors(
        ContextCompat.getColor(requireActivity(), R.color.colorPrimary),
        ContextCompat.getColor(requireActivity(), R.color.colorAccent),
        ContextCompat.getColor(requireActivity(), R.color.colorPrimaryDark)
    )
    // Set the scrolling view in the custom SwipeRefreshLayout.
    scrollUpChild?.let { refreshLayout.scrollUpChild = scrollUpChild }
}
