package com.sm.mysecurefolder.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

/**
 * A 3x3 pattern-lock view that draws its own dots.
 *
 * Nodes are numbered 1..9, row by row from the top-left:
 * ```
 * 1 2 3
 * 4 5 6
 * 7 8 9
 * ```
 * The grid is centred in a square of side min(width, height); each cell is a third of it,
 * each dot sits in the middle of its cell and is hit within a third of a cell of its centre.
 * A straight move across a dot (e.g. from 1 to 3) also picks up the dot in between.
 */
class Lock9View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface PatternListener {
        /** Called when the first dot of a gesture is touched. */
        fun onPatternStart(numbers: IntArray)

        /** Called when the finger is lifted, with the touched nodes (1..9) in order. */
        fun onPatternComplete(numbers: IntArray)
    }

    /** When true, neither the track line nor the touched dots are drawn (invisible pattern). */
    var hideTrack: Boolean = attrs != null &&
        (0 until attrs.attributeCount).any {
            attrs.getAttributeName(it) == "hideTrack" && attrs.getAttributeBooleanValue(it, false)
        }
        set(value) { field = value; invalidate() }

    var normalColor: Int = Color.parseColor("#9E9E9E")
        set(value) { field = value; invalidate() }
    var highlightColor: Int = Color.parseColor("#2196F3")
        set(value) { field = value; invalidate() }
    var lineColor: Int = Color.parseColor("#992196F3")
        set(value) { field = value; invalidate() }

    private var listener: PatternListener? = null
    private val selected = ArrayList<Int>() // 0-based indices in touch order
    private var tracking = false
    private var fingerX = 0f
    private var fingerY = 0f
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    fun setGestureCallback(listener: PatternListener?) {
        this.listener = listener
    }

    /** Clears the drawn pattern and any gesture in progress. */
    fun clearPattern() {
        selected.clear()
        tracking = false
        invalidate()
    }

    // Geometry, computed from the current size so it is always up to date.
    private val side get() = min(width, height).toFloat()
    private val cell get() = side / 3f
    private fun centerX(i: Int) = (width - side) / 2f + cell * (i % 3 + 0.5f)
    private fun centerY(i: Int) = (height - side) / 2f + cell * (i / 3 + 0.5f)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var w = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        var h = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && w > 0) h = min(h, w)
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && h > 0) w = min(w, h)
        setMeasuredDimension(w, h)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                selected.clear()
                tracking = true
                fingerX = event.x
                fingerY = event.y
                trackTo(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> if (tracking) {
                for (h in 0 until event.historySize) trackTo(event.getHistoricalX(h), event.getHistoricalY(h))
                trackTo(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> if (tracking) {
                trackTo(event.x, event.y)
                tracking = false
                val numbers = numbers()
                selected.clear()
                if (numbers.isNotEmpty()) listener?.onPatternComplete(numbers)
            }
            MotionEvent.ACTION_CANCEL -> clearPattern()
        }
        invalidate()
        return true
    }

    /** Moves the finger to (x, y), adding every untouched dot the segment passes within hit radius. */
    private fun trackTo(x: Float, y: Float) {
        val sx = fingerX
        val sy = fingerY
        val dx = x - sx
        val dy = y - sy
        val len2 = dx * dx + dy * dy
        val radius = cell / 3f
        val hits = (0 until 9).filter { it !in selected }.mapNotNull { i ->
            val t = if (len2 == 0f) 0f
            else (((centerX(i) - sx) * dx + (centerY(i) - sy) * dy) / len2).coerceIn(0f, 1f)
            val px = sx + t * dx - centerX(i)
            val py = sy + t * dy - centerY(i)
            if (px * px + py * py <= radius * radius) t to i else null
        }.sortedBy { it.first }
        for ((_, i) in hits) {
            selected.add(i)
            if (selected.size == 1) listener?.onPatternStart(numbers())
        }
        fingerX = x
        fingerY = y
    }

    private fun numbers(): IntArray = IntArray(selected.size) { selected[it] + 1 }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        val showTrack = !hideTrack && selected.isNotEmpty()
        if (showTrack) {
            linePaint.color = lineColor
            linePaint.strokeWidth = cell / 12f
            for (k in 1 until selected.size) {
                canvas.drawLine(
                    centerX(selected[k - 1]), centerY(selected[k - 1]),
                    centerX(selected[k]), centerY(selected[k]), linePaint
                )
            }
            if (tracking) {
                val last = selected.last()
                canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint)
            }
        }
        for (i in 0 until 9) {
            val lit = showTrack && i in selected
            dotPaint.color = if (lit) highlightColor else normalColor
            canvas.drawCircle(centerX(i), centerY(i), if (lit) cell / 7f else cell / 10f, dotPaint)
        }
    }
}
