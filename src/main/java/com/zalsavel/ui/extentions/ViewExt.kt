package com.zalsavel.ui.extentions

import android.graphics.Rect
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View

/**
 * VISIBLE when [visible], else GONE (the view then takes no space).
 */
fun View.setVisibilityVisibleOrGone(visible: Boolean) {
  visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The same for [view] (the form that the components call from inside their own views).
 */
@JvmName("setVisibilityVisibleOrGoneOf")
fun setVisibilityVisibleOrGone(view: View, visible: Boolean) {
  view.setVisibilityVisibleOrGone(visible)
}

/**
 * Gives [view] the theme's selectable item background (the ripple of a tappable row).
 */
fun setSelectableItemBackground(view: View) {
  val outValue = TypedValue()
  view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
  view.setBackgroundResource(outValue.resourceId)
}

/** Smallest touch target that accessibility asks for, in dp. */
private const val MIN_TOUCH_TARGET_DP = 48

/**
 * Widens the touch area of this view to at least 48dp x 48dp through its parent's [TouchDelegate],
 * once the view is laid out.
 */
fun View.setAccessibleTouchTarget() {
  val parentView = parent as? View ?: return
  parentView.post {
    val minSize = (MIN_TOUCH_TARGET_DP * resources.displayMetrics.density).toInt()
    val area = Rect()
    getHitRect(area)
    val extraWidth = ((minSize - area.width()) / 2).coerceAtLeast(0)
    val extraHeight = ((minSize - area.height()) / 2).coerceAtLeast(0)
    area.inset(-extraWidth, -extraHeight)
    parentView.touchDelegate = TouchDelegate(area, this)
  }
}

/**
 * The same for [view].
 */
@JvmName("setAccessibleTouchTargetOf")
fun setAccessibleTouchTarget(view: View) {
  view.setAccessibleTouchTarget()
}

/**
 * Drops the widened touch area of [view] from its parent.
 */
fun removeAccessibleTouchTarget(view: View) {
  (view.parent as? View)?.touchDelegate = null
}
