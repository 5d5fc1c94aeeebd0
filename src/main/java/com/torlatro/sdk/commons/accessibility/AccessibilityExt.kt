package com.torlatro.sdk.commons.accessibility

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Moves the accessibility focus to this view. A non-null [announcement] is spoken first; with
 * [delayed] the request is posted, so it runs after pending layout changes. With [clearFocus]
 * the view first gives up the focus it may hold, so that taking it again is announced.
 */
fun View.requestAccessibilityFocus(announcement: String? = null, delayed: Boolean = false, clearFocus: Boolean = false) {
    val request = {
        announcement?.let { announceForAccessibility(it) }
        if (clearFocus) performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null)
        performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
    if (delayed) post { request() } else request()
}

/**
 * Replaces this view's accessibility delegate with one built by [block]: the properties the
 * block leaves unset keep the view's own values.
 */
fun View.setAccessibilityDelegateBuilder(block: AccessibilityDelegateBuilder.() -> Unit) {
    val builder = AccessibilityDelegateBuilder().apply(block)
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            builder.className?.let { info.className = it }
            builder.isClickable?.let { info.isClickable = it }
        }

        override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
            super.onPopulateAccessibilityEvent(host, event)
            if (event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                builder.onFocusedListener?.invoke()
            }
        }
    })
}
