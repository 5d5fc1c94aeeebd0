/*
 * Finds the AppCompatActivity behind a possibly wrapped context and reports whether a
 * spoken-feedback screen reader is running.
 */
package com.zalsavel.ui.extentions

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.ContextWrapper
import android.view.accessibility.AccessibilityManager

import androidx.appcompat.app.AppCompatActivity

fun Context.getAppCompatActivity(): AppCompatActivity? {
  // The activity check comes before the wrapper check because activities are ContextWrappers
  // themselves; otherwise it recurses through base contexts and returns null for anything else.
  return when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> baseContext.getAppCompatActivity()
    else -> null
  }
}

fun Context.isScreenReaderOn(): Boolean {
  return (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).run {
    // True only when accessibility is enabled and at least one enabled service gives spoken
    // feedback.
    isEnabled && getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
      .isNotEmpty()
  }
}

/** Density-independent pixels to pixels with the context's display metrics; 48dp at density 2 gives 96px. */
fun dpToPx(context: Context, dp: Int): Float =
  android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
