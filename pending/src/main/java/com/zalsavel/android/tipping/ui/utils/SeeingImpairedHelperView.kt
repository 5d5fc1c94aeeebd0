/*
 * Turns a full-size overlay into a touch explorer for its parent's layout. On each draw it walks
 * the parent hierarchy and records the screen rectangle of each view that is clickable or has a
 * content description. As a finger slides over those rectangles, each newly entered view gives
 * haptic feedback and its description is spoken through the accessibility delegate. A confirmed
 * single tap repeats the description, and a double tap clicks the selected view. The recorded
 * list, the selected view and the slop anchor are shared between the raw touch handlers and the
 * gesture listener, and every event goes to the gesture detector first.
 */
package com.zalsavel.android.tipping.ui.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.zalsavel.payments.android.payment.accessibility.PaymentsAccessibilityDelegate
import com.torlatro.android.sdk.core.context.TorlatroGlobalContext
import kotlin.math.abs

internal class SeeingImpairedHelperView : View {
    /**
     * Filled in depth-first order. When rectangles overlap, the first match found by
     * selectHoveredClickable is the one recorded earliest.
     */
    private val clickableViews = mutableListOf<ClickableItem>()
    private val accessibilityDelegate by TorlatroGlobalContext.inject<PaymentsAccessibilityDelegate>()
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Clears the selection before clicking, so the next finger movement must select a view
        // again before another double tap can act.
        override fun onDoubleTap(e: MotionEvent?): Boolean {
            val view = currentTouchedView ?: return false
            currentTouchedView = null

            return if (view.isEnabled && view.isClickable) {
                @Suppress("DEPRECATION")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                view.performClick()
                true
            } else
                false
        }

        // Called only once the double-tap timeout has passed. It keeps the selection and only
        // repeats the description.
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            val view = currentTouchedView ?: return false

            if (view.isEnabled && view.isClickable && !view.contentDescription.isNullOrEmpty()) {
                speak(view.id.toLong(), view.contentDescription.toString())
                return true
            }

            return false
        }
    }

    /**
     * Set when the finger enters a recorded view. Cleared when the finger is over no visible
     * recorded view, or after a double tap.
     */
    private var currentTouchedView: View? = null
    private lateinit var gestureDetector: GestureDetector
    /**
     * Anchor for the slop check. It is NaN right after ACTION_DOWN, and it moves to the finger
     * position each time a new view is selected.
     */
    private var startX = 0f
    private var startY = 0f
    private var touchSlop = 0
    /**
     * False while more than one finger is down, so moves are ignored during multi-finger gestures.
     */
    private var isTouching = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    /**
     * Returning true stops findClickableViews from descending further. For example, a clickable
     * ViewGroup is recorded as one item and its children are skipped.
     */
    private fun addViewIfPossible(view: View): Boolean {
        if (view === this)
            return false

        if (!view.isClickable && view.contentDescription.isNullOrEmpty())
            return false

        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // Skip views that start above this helper view
        if (location[1] < y)
            return false

        // Uses screen coordinates so the rectangle can be tested directly against the rawX and
        // rawY values of touch events.
        val f = RectF(location[0].toFloat(), location[1].toFloat(), location[0].toFloat() + view.width, location[1].toFloat() + view.height)
        clickableViews.add(ClickableItem(view, f))
        return true
    }

    private fun findClickableViews(view: View) {
        if (!addViewIfPossible(view) && view is ViewGroup) {
            for (i in 0 until view.childCount) findClickableViews(view.getChildAt(i))
        }
    }

    private fun init(context: Context) {
        gestureDetector = GestureDetector(context, gestureListener)
        // With long press turned off, holding a finger still while exploring is never reported as
        // a long press.
        gestureDetector.setIsLongpressEnabled(false)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * The NaN anchor makes the slop test in selectHoveredClickable fail, because abs(NaN) < slop
     * is false. The view under the first touch is therefore selected at once. Example: a down
     * event at (100, 400) over a button selects it and sets the anchor to (100, 400). Returning
     * true keeps the rest of the event stream coming to this view.
     */
    private fun onActionDown(event: MotionEvent): Boolean {
        isTouching = true
        startX = Float.NaN
        startY = Float.NaN

        selectHoveredClickable(event.rawX, event.rawY)
        if (startX.isNaN()) startX = event.rawX
        if (startY.isNaN()) startY = event.rawY
        return true
    }

    private fun onActionMove(event: MotionEvent): Boolean {
        if (!isTouching)
            return false

        selectHoveredClickable(event.rawX, event.rawY)
        return false
    }

    /**
     * pointerCount already includes the finger that just went down.
     */
    private fun onActionPointerDown(event: MotionEvent): Boolean {
        if (event.pointerCount > 1)
            isTouching = false

        return false
    }

    /**
     * A count of 2 here means one finger will remain, so exploring resumes from the existing
     * anchor.
     */
    private fun onActionPointerUp(event: MotionEvent): Boolean {
        if (event.pointerCount == 2)
            isTouching = true

        return false
    }

    private fun onActionUp(): Boolean {
        isTouching = false
        return false
    }

    private fun selectHoveredClickable(rawX: Float, rawY: Float) {
        // Example with a touchSlop of 16 and an anchor at (100, 400): a move to (110, 405) is
        // ignored, while a move to (120, 400) goes on to the lookup.
        if (abs(startX - rawX) < touchSlop && abs(startY - rawY) < touchSlop)
            return

        // Visibility is checked at touch time because the list only reflects the layout as of the
        // last draw.
        val item = clickableViews.firstOrNull { it.rect.contains(rawX, rawY) && it.view.visibility == View.VISIBLE } ?: run {
            currentTouchedView = null
            return
        }

        // Staying on the same view repeats nothing. Entering a new view moves the anchor, which
        // then needs another slop-sized move.
        if (item.view != currentTouchedView) {
            currentTouchedView = item.view

            startX = rawX
            startY = rawY

            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)

            if (!item.view.contentDescription.isNullOrEmpty())
                speak(item.view.id.toLong(), item.view.contentDescription.toString())

        }
    }

    /**
     * Rebuilds the list from the parent's hierarchy on every draw, so the hit rectangles follow
     * the most recent layout.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        clickableViews.clear()
        findClickableViews(parent as ViewGroup)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null)
            return false

        gestureDetector.onTouchEvent(event)

        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onActionDown(event)
            MotionEvent.ACTION_MOVE -> onActionMove(event)
            MotionEvent.ACTION_UP -> onActionUp()
            MotionEvent.ACTION_POINTER_DOWN -> onActionPointerDown(event)
            MotionEvent.ACTION_POINTER_UP -> onActionPointerUp(event)
            else -> false
        }
    }

    /**
     * Passes the view id widened to Long along with the text, so each announcement is tied to the
     * view it describes.
     */
    fun speak(id: Long, content: String) {
        accessibilityDelegate.say(id, content)
    }
}
