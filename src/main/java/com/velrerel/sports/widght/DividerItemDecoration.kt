/*
 * getItemOffsets and onDraw work as a pair: the first reserves a gap of dividerHeight px below or
 * to the right of each row, and the second paints a rectangle of paint's colour into exactly that
 * gap. Both ask isLast, so the final adapter item gets neither a gap nor a line.
 */
package com.velrerel.sports.widght

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Solid coloured divider of dividerHeight px after every row but the last. orientation is the
 * list's: LinearLayoutManager.VERTICAL (1) draws lines below rows, HORIZONTAL (0) to their right.
 */
class DividerItemDecoration(
    context: Context?,
    private val orientation: Int,
    private val dividerHeight: Int,
    dividerColor: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = dividerColor
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0)
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.set(0, 0, dividerHeight, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Skipped for the same reason getItemOffsets gives the last row a zero rect: drawing
            // here would paint over space that was never reserved.
            if (isLast(child, parent, state)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts after the child's margin. For example, bottom 300, bottomMargin
                // 8 and dividerHeight 2 give a line from y 308 to 310, spanning the parent's width
                // inside its left and right padding.
                val top = child.bottom + params.bottomMargin
                c.drawRect(
                    parent.paddingLeft.toFloat(), top.toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), (top + dividerHeight).toFloat(), paint
                )
            } else {
                val left = child.right + params.rightMargin
                c.drawRect(
                    left.toFloat(), parent.paddingTop.toFloat(),
                    (left + dividerHeight).toFloat(), (parent.height - parent.paddingBottom).toFloat(), paint
                )
            }
        }
    }

    /**
     * Compares the adapter position with the total item count, so with 5 items only position 4
     * counts as last, whatever child index it has on screen.
     */
    private fun isLast(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean =
        parent.getChildAdapterPosition(view) == state.itemCount - 1
}
