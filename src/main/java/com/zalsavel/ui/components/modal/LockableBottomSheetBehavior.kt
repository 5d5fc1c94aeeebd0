/*
 * Extends the Material bottom-sheet behavior with a switch that stops the sheet from reacting to
 * user gestures. Each touch and nested-scroll callback passes to the parent behavior only while
 * locked is false, and otherwise returns false or does nothing. The flag is read on every
 * callback, so changing it takes effect from the next event.
 */
package com.zalsavel.ui.components.modal

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The context is asserted non-null with !!, so passing a null context throws a
 * NullPointerException before the parent behavior is built.
 */
class LockableBottomSheetBehavior<V : View>(
    context: Context?,
    attrs: AttributeSet?
) : BottomSheetBehavior<V>(context!!,attrs) {

    /**
     * Read by every override below: true blocks dragging, nested scrolling and flinging of the
     * sheet, and false restores the parent behavior.
     */
    var locked: Boolean = false

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (!locked) {
            super.onInterceptTouchEvent(parent, child, event)
        } else {
            // Returning false leaves the touch stream with the sheet's children instead of letting
            // the behavior take over the drag.
            false
        }
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return if (!locked) {
            super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        } else {
            // Not consuming the fling lets the nested scrolling child fling its own content while
            // the sheet stays put.
            false
        }
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray
    ) {
        // When locked, consumed is left untouched, so the scrolling child keeps the whole dx and
        // dy.
        if (!locked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed)
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int
    ): Boolean {
        return if (!locked) {
            super.onStartNestedScroll(
                coordinatorLayout,
                child,
                directTargetChild,
                target,
                nestedScrollAxes
            )
        } else {
            // Declining the nested scroll means the coordinator does not pass later scroll events
            // from this gesture to the behavior.
            false
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View
    ) {
        if (!locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target)
        }
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (!locked) {
            super.onTouchEvent(parent, child, event)
        } else {
            false
        }
    }

    /**
     * This overload takes a scroll type argument and is guarded the same way as the one above.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (!locked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return if (!locked) {
            super.onStartNestedScroll(
                coordinatorLayout,
                child,
                directTargetChild,
                target,
                axes,
                type
            )
        } else {
            false
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int
    ) {
        if (!locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
        }
    }
}
