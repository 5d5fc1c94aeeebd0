/*
 * Turns the views a ConstraintHelper references into one focusable accessibility item. Before
 * layout, it turns off accessibility for each referenced view and all of its descendants. When the
 * helper's own event is populated, it gathers the text of the referenced views and their visible
 * descendants, so a screen reader announces the group once, as a single node.
 */
package com.zalsavel.payments.android.ui.custom

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

internal class ConstraintLayoutAccessibilityHelper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintHelper(context, attrs) {

    /**
     * isScreenReaderFocusable exists only from API 28, hence the version check. Older versions
     * rely on isFocusable alone.
     */
    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        isFocusable = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isScreenReaderFocusable = true
        }
    }

    /**
     * Marks the view and every descendant as not important for accessibility.
     */
    private fun disableAccessibilityForNestedViews(view: View) {
        view.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                disableAccessibilityForNestedViews(view.getChildAt(i))
            }
        }
    }

    /**
     * Only visible children count. Leaf views add their text, while nested groups are walked into
     * rather than asked for their own text.
     */
    private fun getNestedViewsAccessibilityEvent(view: View, event: AccessibilityEvent) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child.visibility == View.VISIBLE) {
                    if (child !is ViewGroup)
                        populateAccessibilityEvent(child, event)
                    else
                        getNestedViewsAccessibilityEvent(child, event)
                }
            }
        }
    }

    /**
     * A content description takes precedence over the view's own event text, so a view that has
     * one adds exactly that string.
     */
    private fun populateAccessibilityEvent(view: View?, event: AccessibilityEvent) {
        if (view == null)
            return
        if (view.contentDescription != null) {
            event.text.add(view.contentDescription)
        } else {
            view.onPopulateAccessibilityEvent(event)
        }
    }

    /**
     * Drops the text the superclass added, so the event carries only the referenced views' text,
     * in mIds order, stopping at the first id of 0.
     */
    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent) {
        super.onPopulateAccessibilityEvent(event)
        val layout = parent as? ConstraintLayout ?: return
        event.text.clear()
        for (id in mIds) {
            if (id == 0) {
                return
            }
            // An id not found in the layout gives null, which adds nothing. A visible referenced
            // view then also adds its visible descendants, even when it has a content description.
            val view = layout.getViewById(id)
            populateAccessibilityEvent(view, event)
            if(view?.visibility == View.VISIBLE) {
                getNestedViewsAccessibilityEvent(view, event)
            }
        }
    }

    /**
     * Re-applying mReferenceIds refreshes mIds before the views are looked up. Each referenced
     * view and its subtree are then hidden from accessibility, so only this helper is announced.
     */
    override fun updatePreLayout(container: ConstraintLayout) {
        super.updatePreLayout(container)
        if (mReferenceIds != null) {
            this.setIds(mReferenceIds)
        }
        for (id in mIds) {
            val view = container.getViewById(id)
            view?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    disableAccessibilityForNestedViews(view.getChildAt(i))
                }
            }
        }
    }
}
