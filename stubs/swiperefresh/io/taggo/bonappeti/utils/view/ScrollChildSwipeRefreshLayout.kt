// Stand-in for ScrollChildSwipeRefreshLayout (io.taggo.bonappeti.utils.view), which no registry
// here serves: written from this app's calls, not from the library's code. A SwipeRefreshLayout
// whose scrollUpChild, when set, decides whether the content can still scroll up (and so whether a
// pull starts a refresh), for layouts where that child is not the direct one.
package io.taggo.bonappeti.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ScrollChildSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    var scrollUpChild: View? = null

    override fun canChildScrollUp(): Boolean =
        scrollUpChild?.canScrollVertically(-1) ?: super.canChildScrollUp()
}
