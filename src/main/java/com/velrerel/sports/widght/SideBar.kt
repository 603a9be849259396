/*
 * Lays the 26 letters out in equal horizontal bands over the view's height, and onTouchEvent maps
 * a finger's y into the same bands. choose holds the band last reported, so the listener and the
 * TextView are updated once per change of letter, not on every move event. Ending the touch clears
 * it.
 */
package com.velrerel.sports.widght

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The A–Z index beside the city list. Touching or sliding over a letter reports it to the listener
 * and shows it in the TextView given to setTextView, which is hidden again when the touch ends.
 */
class SideBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(s: String)
    }

    private val letters = ('A'..'Z').map { it.toString() }
    private var listener: OnTouchingLetterChangedListener? = null
    private var textView: TextView? = null
    /**
     * -1 means no letter. It is reset on ACTION_UP and ACTION_CANCEL, so touching the same letter
     * again is reported again.
     */
    private var choose = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    fun setTextView(textView: TextView) {
        this.textView = textView
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = height.toFloat() / letters.size
        for ((i, letter) in letters.withIndex()) {
            // Each letter is centred in its band. With a height of 520, cell is 20 and C (i 2) is
            // centred at y 50; the ascent/descent term moves the baseline down by half the text
            // height.
            canvas.drawText(letter, width / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // No band can be computed before the view has a height.
                if (height > 0) {
                    // For example, y 130 on a height of 520 gives 130 / 520 * 26 = 6.5, index 6,
                    // G. A finger dragged above or below the view is clamped to A or Z.
                    val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                    if (index != choose) {
                        choose = index
                        val letter = letters[index]
                        textView?.text = letter
                        textView?.visibility = VISIBLE
                        listener?.onTouchingLetterChanged(letter)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                choose = -1
                textView?.visibility = INVISIBLE
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true
    }
}
