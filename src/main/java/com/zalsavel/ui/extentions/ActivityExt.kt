/*
 * Toggles the window's secure flag, blocking or allowing screenshots of the activity.
 */
package com.zalsavel.ui.extentions

import android.app.Activity
import android.view.WindowManager

fun Activity.preventScreenCapture(enable: Boolean) {
  if (enable) {
    // Passing the flag as its own mask changes only that bit.
    window.setFlags(
      WindowManager.LayoutParams.FLAG_SECURE,
      WindowManager.LayoutParams.FLAG_SECURE)
  } else {
    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
  }
}
