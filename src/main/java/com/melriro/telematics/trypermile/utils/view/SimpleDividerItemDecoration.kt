/*
 * Paints a divider drawable under each child currently laid out in a RecyclerView, spanning the
 * width inside the list's horizontal padding. The drawable is loaded once at construction and
 * drawn in onDrawOver, after the items, so it sits on top of them. No item offsets are added, so
 * the divider overlaps whatever lies below.
 */
package com.melriro.telematics.trypermile.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melriro.telematics.trypermile.R

/**
 * Divider in recycler view item
 */
class SimpleDividerItemDecoration(
    context: Context,
    res : Int = R.drawable.recycler_divider
) : RecyclerView.ItemDecoration() {

    /**
     * Construction throws if the resource cannot be loaded.
     */
    private val mDivider: Drawable = ContextCompat.getDrawable(context, res)!!

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDivider.intrinsicHeight

            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(c)
        }
    }
}
