/*
 * A view that lets a user explore the screen by touch. On each draw it collects, from its parent's
 * tree, views that are clickable or carry a description, together with their screen bounds. As a
 * finger moves, the view under it is announced through the accessibility delegate with a haptic
 * tick; a confirmed single tap announces it again and a double tap clicks it. onTouchEvent feeds
 * every event to the gesture detector first and then dispatches by action, and the selected view,
 * touch origin and touching flag are shared between those handlers and the gesture callbacks.
 */
package com.torlatro.sdk.feature.tipping.ui.utils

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
import com.torlatro.sdk.core.context.KeyTag
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityDelegate
import kotlin.math.abs

class SeeingImpairedHelperView : View {

    /**
     * Rebuilt on every onDraw in depth-first order; when bounds overlap, the first rect containing
     * a point wins.
     */
    private val clickableViews = ArrayList<ClickableItem>()

    /**
     * Resolved from the global context on first access, which happens in speak, not at
     * construction.
     */
    private val accessibilityDelegate: PaymentsAccessibilityDelegate by lazy {
        TorlatroGlobalContext.get(KeyTag(PaymentsAccessibilityDelegate::class.java), null)
    }

    private var isTouching: Boolean = false
    private var currentTouchedView: View? = null
    /**
     * Filled from the system's scaled touch slop in init.
     */
    private var touchSlop = 0
    /**
     * Point where the current selection was made, or NaN at the start of a gesture; moves that
     * stay within touchSlop of it are ignored.
     */
    private var startX: Float = 0f
    private var startY: Float = 0f

    private lateinit var gestureDetector: GestureDetector

    private val gestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // Clearing the selection means a later double tap needs the view to be selected by
                // touch again first.
                val view = currentTouchedView ?: return false
                currentTouchedView = null
                if (view.isEnabled && view.isClickable) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        performHapticFeedback(
                            HapticFeedbackConstants.CONTEXT_CLICK,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                        )
                    }
                    view.performClick()
                    return true
                }
                return false
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                val view = currentTouchedView ?: return false
                // A clickable view with no description is not repeated and the tap returns false.
                if (view.isEnabled && view.isClickable && view.contentDescription?.isNotEmpty() == true) {
                    speak(view.id.toLong(), view.contentDescription.toString())
                    return true
                }
                return false
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun addViewIfPossible(sub: View): Boolean {
        // Skips itself so the view never becomes its own target.
        if (sub == this) return false
        val add = sub.isClickable || sub.contentDescription?.isNotEmpty() == true
        if (!add) return false
        val location = IntArray(2)
        sub.getLocationOnScreen(location)
        // Views whose screen top lies above this view's y are left out; since they return false, a
        // group among them still has its children searched.
        if (location[1] < y) return false

        clickableViews.add(
            ClickableItem(
                sub,
                RectF(
                    location[0].toFloat(),
                    location[1].toFloat(),
                    location[0] + sub.width.toFloat(),
                    location[1] + sub.height.toFloat()
                )
            )
        )
        return true
    }

    private fun findClickableViews(sub: View) {
        // A qualifying view stops the descent, so a clickable container hides its children from
        // the list; a group that does not qualify is searched child by child.
        if (addViewIfPossible(sub).not() && sub is ViewGroup) {
            for (i in 0 until sub.childCount) {
                findClickableViews(sub.getChildAt(i))
            }
        }
    }

    private fun init(context: Context) {
        gestureDetector = GestureDetector(context, gestureListener)
        // Long press is off, so holding a finger still while exploring raises no long-press
        // callback.
        gestureDetector.setIsLongpressEnabled(false)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun onActionDown(event: MotionEvent): Boolean {
        isTouching = true
        // NaN makes both slop comparisons false, so the first selectHoveredClickable call always
        // runs; if it selects nothing new, the start falls back to the down point.
        startX = Float.NaN
        startY = Float.NaN
        selectHoveredClickable(event.rawX, event.rawY)
        if (startX.isNaN()) startX = event.rawX
        if (startY.isNaN()) startY = event.rawY
        return true
    }

    private fun onActionUp(): Boolean {
        // The selection is kept after lifting, so a following tap or double tap acts on it.
        isTouching = false
        return false
    }

    private fun onActionPointerDown(event: MotionEvent): Boolean {
        if (event.pointerCount > 1) {
            // A second finger pauses exploration; moves are ignored until fingers come back down
            // to one.
            isTouching = false //dismiss all current touch operations
        }
        return false
    }

    private fun onActionPointerUp(event: MotionEvent): Boolean {
        // During ACTION_POINTER_UP the count still includes the lifting pointer, so 2 means one
        // finger remains and exploration resumes.
        if (event.pointerCount == 2) {
            isTouching = true
        }
        return false
    }

    private fun onActionMove(event: MotionEvent): Boolean {
        if (isTouching.not()) return false

        selectHoveredClickable(
            event.rawX,
            event.rawY
        )
        return false
    }

    private fun selectHoveredClickable(x: Float, y: Float) {
        // Movements within the touch slop of the last selection point are ignored
        val nearestBySlop =
            abs(startX - x) < touchSlop && abs(startY - y) < touchSlop
        if (nearestBySlop) {
            return
        }

        // Hit-testing uses raw screen coordinates, matching the rects from getLocationOnScreen;
        // invisible views stay in the list but are skipped here.
        val clickable = clickableViews.firstOrNull { tappableRect ->
            tappableRect.rect.contains(x, y) && tappableRect.view.visibility == VISIBLE
        }

        // Moving onto empty space clears the selection silently, while startX and startY keep the
        // last selection point.
        if (clickable == null) {
            currentTouchedView = null
            return
        }

        // Haptics and speech fire only when the target changes, so sliding across one button
        // announces it once.
        if (clickable.view != currentTouchedView) {
            currentTouchedView = clickable.view
            startX = x
            startY = y
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                performHapticFeedback(
                    HapticFeedbackConstants.CONTEXT_CLICK,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
            }
            if (clickable.view.contentDescription?.isNotEmpty() == true) {
                speak(clickable.view.id.toLong(), clickable.view.contentDescription.toString())
            }
        }
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Between draws, the list keeps the bounds captured at the last draw.
        clickableViews.clear()
        findClickableViews(parent as ViewGroup)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        // The detector sees every event, including those the handlers below ignore, so taps are
        // recognised regardless of isTouching.
        gestureDetector.onTouchEvent(event)
        // Only ACTION_DOWN returns true, which keeps the rest of the gesture coming to this view.
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onActionDown(event)
            MotionEvent.ACTION_UP -> onActionUp()
            MotionEvent.ACTION_POINTER_DOWN -> onActionPointerDown(event)
            MotionEvent.ACTION_POINTER_UP -> onActionPointerUp(event)
            MotionEvent.ACTION_MOVE -> onActionMove(event)
            else -> false
        }
    }

    /**
     * The view id serves as the utterance id, so all views without an id share View.NO_ID.
     */
    fun speak(id: Long, description: String) {
            accessibilityDelegate.say(id, description)
    }
}
