/*
 * Small view helpers: toggling an ActionView's visibility together with its click handler, moving
 * accessibility focus onto a view, and turning a drawable resource into an Icon backed by a
 * bitmap.
 */
package com.app.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Icon
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.app.widget.ActionView

fun ActionView.bindOptionalClick(
    visible: Boolean,
    onClick: () -> Unit
) {
    if (visible) {
        this.visibility = View.VISIBLE
        this.setOnClickListener { onClick() }
    } else {
        this.visibility = View.GONE
        // Clearing the listener as well as hiding the view keeps a gone view from holding on to
        // the old lambda.
        this.setOnClickListener(null)
    }
}

@SuppressLint("AccessibilityFocus")
fun View.requestAccessibilityFocus() {
    this.performAccessibilityAction(
        AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
        null
    )
}

fun drawableToIcon(context: Context, @DrawableRes drawableRes: Int): Icon? {
    // Returns null when no drawable resolves for the given id.
    val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return null
    val bitmap = drawable.toBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight)
    return Icon.createWithBitmap(bitmap)
}
