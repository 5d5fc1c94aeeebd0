// Stands in for SlidingUpPanelLayout of the Kotlin fork of the sliding up panel library (first child: main view, second: panel).
package com.sothree.slidinguppanel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Lays the main child out above the collapsed panel and shows only the top panelHeight pixels of the
 * panel child until it is expanded, by panelState or by dragging the panel up (down collapses it).
 * android:gravity="top" mirrors this: the panel hangs from the top edge.
 */
class SlidingUpPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ViewGroup(context, attrs, defStyle) {

    /** Visible height of the collapsed panel; the layout's umanoPanelHeight when the app declares that attribute. */
    private var panelHeight = (68 * resources.displayMetrics.density).toInt()
    private var slideUp = true
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var onPanel = false

    var panelState: PanelState = SlidingUpPanelLayoutKt.DEFAULT_SLIDE_STATE
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, SlidingUpPanelLayoutKt.DEFAULT_ATTRS)
            slideUp = (a.getInt(0, Gravity.BOTTOM) and Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP
            a.recycle()
            val id = resources.getIdentifier("umanoPanelHeight", "attr", context.packageName)
            if (id != 0) {
                val h = context.obtainStyledAttributes(attrs, intArrayOf(id))
                panelHeight = h.getDimensionPixelSize(0, panelHeight)
                h.recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        val exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        getChildAt(0)?.measure(exactWidth, MeasureSpec.makeMeasureSpec(max(0, height - panelHeight), MeasureSpec.EXACTLY))
        getChildAt(1)?.let { panel ->
            val h = panel.layoutParams.height
            panel.measure(exactWidth, when (h) {
                LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                else -> MeasureSpec.makeMeasureSpec(min(h, height), MeasureSpec.EXACTLY)
            })
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val height = b - t
        getChildAt(0)?.let { main ->
            val top = if (slideUp) 0 else height - main.measuredHeight
            main.layout(0, top, main.measuredWidth, top + main.measuredHeight)
        }
        getChildAt(1)?.let { panel ->
            val shown = if (panelState == PanelState.EXPANDED) panel.measuredHeight else min(panelHeight, panel.measuredHeight)
            val top = if (slideUp) height - shown else shown - panel.measuredHeight
            panel.layout(0, top, panel.measuredWidth, top + panel.measuredHeight)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val panel = getChildAt(1) ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                onPanel = ev.y >= panel.top && ev.y < panel.bottom
            }
            MotionEvent.ACTION_MOVE -> return onPanel && abs(ev.y - downY) > touchSlop
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val panel = getChildAt(1) ?: return false
                downY = ev.y
                onPanel = ev.y >= panel.top && ev.y < panel.bottom
                return onPanel
            }
            // On release past the touch slop, the panel jumps straight to expanded or collapsed.
            // The library's panel follows the finger while dragging and settles with an animation.
            MotionEvent.ACTION_UP -> if (onPanel && abs(ev.y - downY) > touchSlop) {
                panelState = if ((ev.y < downY) == slideUp) PanelState.EXPANDED else PanelState.COLLAPSED
            }
        }
        return onPanel
    }
}
