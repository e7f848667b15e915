// Stand-in for the loadingbutton library (com.valeriopapi.loadingbutton), which no registry here
// serves: written from this app's calls, not from the library's code. A button showing its text;
// while loading it shows a spinning circle beside the text, looks disabled and refuses taps.
package com.valeriopapi.loadingbutton

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.button.MaterialButton

class LoadingButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {

    private val progress = CircularProgressDrawable(context).apply {
        setStyle(CircularProgressDrawable.DEFAULT)
    }

    private var isLoading = false

    fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        isEnabled = !isLoading
        if (isLoading) {
            iconSize = textSize.toInt()
            icon = progress
            progress.start()
        } else {
            progress.stop()
            icon = null
        }
    }

    override fun performClick(): Boolean = if (isLoading) false else super.performClick()
}
