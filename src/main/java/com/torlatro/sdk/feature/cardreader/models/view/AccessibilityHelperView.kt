/*
 * Invisible overlay that lets a finger explore the screen and double tap to click, the way a
 * screen reader does. On the first touch after a layout, it walks the nearest View ancestor and
 * records each clickable or described view, topmost first, with its bounds mapped into the
 * coordinates of this view's parent. Moving the finger selects the first visible recorded view
 * under it, which triggers haptic feedback and speaks the view's description through the delegate.
 * A GestureDetector double tap then clicks selectedView. The flags and start point below are
 * shared by the touch handlers and selectHoveredClickable.
 */
package com.torlatro.sdk.feature.cardreader.models.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import com.torlatro.sdk.core.context.KeyTag
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityDelegate

/**
 * Hover explore + double tap helper that simulates talk back clicks behaviour
 */
class AccessibilityHelperView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Selected view to be clicked on double tap
     */
    var selectedView: View? = null

    /**
     * Hit targets in descending z order; they are rebuilt on ACTION_DOWN only while
     * isClickablesDirty is set.
     */
    private val clickables = ArrayList<ClickableItem>()
    private lateinit var gestureDetector: GestureDetector
    /**
     * System touch slop in pixels, set in init; selectHoveredClickable ignores moves smaller than
     * this.
     */
    private var touchSlop = 0

    /**
     * A view that is itself recorded hides its children. Otherwise its children are searched
     * highest z first, so topmost views come earlier in clickables and firstOrNull picks them.
     */
    private fun findClickableViews(view: View) {
        if (!addViewIfPossible(view)) {
            if (view is ViewGroup && view.childCount > 0) {
                val childList = ArrayList<View>()
                buildOrderedChildList(view, childList)
                val childViews = childList.reversed()
                childViews.forEach { child ->
                    findClickableViews(child)
                }
            }
        }
    }

    /**
     * Sorts children by ascending z, keeping ties in child order, by comparing each child with the
     * original children at the preceding indexes. Example: A, B, C with z values 0, 2, 1 give A at
     * 0 and B at 1; C then moves past B (2 > 1) but not A, giving [A, C, B].
     */
    private fun buildOrderedChildList(
        view: ViewGroup,
        children: MutableList<View>
    ) {
        val childCount = view.childCount
        if (childCount == 1) {
            children += view.getChildAt(0)
            return
        }
        var insertIndex: Int
        for (i in 0 until childCount) {
            val child: View = view.getChildAt(i)
            val childZ: Float = child.z
            insertIndex = i
            while (insertIndex > 0 && view.getChildAt(insertIndex - 1).z > childZ) {
                insertIndex--
            }
            children.add(insertIndex, child)
        }
    }

    /**
     * Looked up on the first spoken description; the non-null cast throws if nothing is registered
     * under this key.
     */
    private val accessibilityDelegate: PaymentsAccessibilityDelegate by lazy {
        TorlatroGlobalContext.get(KeyTag(PaymentsAccessibilityDelegate::class.java), null) as PaymentsAccessibilityDelegate
    }

    /**
     * Returns true only when the view was recorded, which stops findClickableViews from descending
     * into it; this overlay itself is never recorded.
     */
    private fun addViewIfPossible(view: View): Boolean {
        if (view != this) {
            if (!view.isClickable && view.contentDescription.isNullOrEmpty()) {
                return false
            }

            // Starts from the view's bounds in its parent's coordinates.
            val rect = RectF(
                view.left.toFloat(),
                view.top.toFloat(),
                view.right.toFloat(),
                view.bottom.toFloat()
            )
            mapRectFromViewToParent(view, rect)

            val item = ClickableItem(view, rect)
            clickables.add(item)
            return true
        }
        return false
    }

    private fun init(context: Context): Unit {
        gestureDetector = GestureDetector(context, listener)
        gestureDetector.setIsLongpressEnabled(false)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Walks up to, but not including, this view's parent. At each ancestor it undoes the scroll,
     * applies the transform matrix and adds the ancestor's offset. Example: a child at left 10
     * inside a group at left 100 that is scrolled by 30 ends at left 80.
     */
    private fun mapRectFromViewToParent(view: View, rect: RectF) {
        view.matrix.mapRect(rect)
        var parent: ViewParent? = view.parent
        while (parent is View && parent != this.parent) {
            val parentView = parent as View
            rect.offset(-parentView.scrollX.toFloat(), -parentView.scrollY.toFloat())
            parentView.matrix.mapRect(rect)
            rect.offset(parentView.left.toFloat(), parentView.top.toFloat())
            parent = parentView.parent
        }
    }

    /**
     * Overridden for suppression and never draw on this view
     */
    override fun draw(canvas: Canvas) {
        // Do nothing here
    }

    /**
     * Handles touch events, see gesture logic inside
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }

        // The detector sees every event, including those the when below rejects, so it finds
        // double taps independently of these handlers.
        gestureDetector.onTouchEvent(event)

        return when (event.actionMasked) {
            // Only ACTION_DOWN returns true, which keeps the rest of the gesture coming to this
            // view.
            MotionEvent.ACTION_DOWN -> {
                onActionDown(event)
            }

            MotionEvent.ACTION_MOVE -> {
                onActionMove(event)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                onActionPointerDown(event)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                onActionPointerUp(event)
            }

            MotionEvent.ACTION_UP -> {
                onActionUp(event)
            }

            else -> {
                false
            }
        }
    }

    private fun onActionDown(event: MotionEvent): Boolean {
        if (isClickablesDirty) {
            clickables.clear()
            // The rebuild starts from the first ancestor that is a View; if there is none,
            // clickables stays empty.
            var parent: ViewParent? = this.parent
            while (parent != null && parent !is View) {
                parent = parent.parent
            }
            parent?.let { findClickableViews(it as View) }
            postInvalidate()
            isClickablesDirty = false
        }

        isInEntranceMode = true
        // Lets a touch-down on empty space clear the current selection.
        cleanOnNone = true

        // NaN makes the slop comparison false, so the touch-down point is always evaluated and
        // then becomes the anchor for later moves.
        startX = Float.NaN
        startY = Float.NaN

        selectHoveredClickable(event.x, event.y)

        startX = event.x
        startY = event.y

        return true
    }

    private fun onActionMove(event: MotionEvent): Boolean {
        // Moves change the selection only while a single finger is exploring.
        if (!isInEntranceMode) {
            return false
        }

        selectHoveredClickable(event.x, event.y)

        return false
    }

    private fun onActionPointerDown(event: MotionEvent): Boolean {
        if (event.pointerCount > 1) {
            isInEntranceMode = false
        }
        return false
    }

    private fun onActionPointerUp(event: MotionEvent): Boolean {
        // The count still includes the lifting finger, so 2 means one finger remains; exploration
        // resumes without clearing the selection on empty space.
        if (event.pointerCount == 2) {
            isInEntranceMode = true
            cleanOnNone = false
        }
        return false
    }

    private fun onActionUp(event: MotionEvent): Boolean {
        // The selection is kept so a later double tap can click it.
        isInEntranceMode = false
        return false
    }

    private val listener = object : GestureDetector.SimpleOnGestureListener() {
        // Runs before onActionDown for the second tap, so it clicks the selection left by the
        // first tap's touch-down. The selection is cleared even when the view is disabled or not
        // clickable, and true is returned only after a click.
        override fun onDoubleTap(event: MotionEvent): Boolean {
            selectedView?.let { viewToClick ->
                selectedView = null
                if (viewToClick.isEnabled && viewToClick.isClickable) {
                    viewToClick.performClick()
                    return true
                }
            }
            return false
        }
    }

    /**
     * Placed after listener because initializers run in declaration order; any earlier,
     * GestureDetector would receive a null listener.
     */
    init {
        init(context)
    }

    private fun selectHoveredClickable(x: Float, y: Float) {

        // Skipped when the point is within touchSlop of the anchor on both axes. Example: with
        // slop 8 and anchor (100, 100), (105, 103) is ignored but (110, 103) is evaluated.
        if (Math.abs(startX - x) < touchSlop && Math.abs(startY - y) < touchSlop) {
            return
        }

        // Visibility is checked here because the list is only rebuilt after a layout.
        val hovered =
            clickables.firstOrNull { it.rect.contains(x, y) && it.view.visibility == VISIBLE }

        when {
            // When cleanOnNone is false, empty space leaves the selection unchanged.
            hovered == null && cleanOnNone -> {
                cleanOnNone = false
                selectedView = null
            }

            hovered != null -> {
                if (hovered.view != selectedView) {
                    selectedView = hovered.view
                    cleanOnNone = false
                    // The anchor moves to where the selection changed, so slop is measured from
                    // there.
                    startX = x
                    startY = y

                    if (selectedView!!.isClickable) {
                        // These flags make the vibration happen regardless of the view or system
                        // haptic settings.
                        performHapticFeedback(
                            HapticFeedbackConstants.CONTEXT_CLICK,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                        )
                    }

                    if (!hovered.view.contentDescription.isNullOrEmpty()) {
                        // The view id is the utterance key; a view without an id passes
                        // View.NO_ID.
                        accessibilityDelegate.say(hovered.view.id.toLong(), hovered.view.contentDescription)
                    }
                }
            }
        }
    }

    private var startX = -1f
    private var startY = -1f

    private var isInEntranceMode = false
    private var cleanOnNone = false
    /**
     * Starts dirty so the first touch builds the list.
     */
    private var isClickablesDirty = true

    /**
     * Only marks the list stale; the rebuild waits for the next ACTION_DOWN.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        isClickablesDirty = true
    }
}
