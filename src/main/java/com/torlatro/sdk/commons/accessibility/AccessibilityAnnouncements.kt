@file:JvmName("AccessibilityAnnouncements")

package com.torlatro.sdk.commons.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * As [Context.getAccessibilityManager], for callers that pass the context.
 */
fun getAccessibilityManager(context: Context): AccessibilityManager = context.getAccessibilityManager()

/**
 * As [AccessibilityManager.announceText], for callers that pass the manager (which may be null).
 */
fun announceText(manager: AccessibilityManager?, text: String?) {
    manager?.announceText(text)
}
