package com.zalsavel.ui.extentions

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Parcelable
import android.util.SparseArray
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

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

/**
 * Draws this view as it is laid out now into a new bitmap of its size (at least 1 x 1 px).
 */
fun View.getBitmapFromView(): Bitmap {
  val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
  draw(Canvas(bitmap))
  return bitmap
}

/**
 * Saves the view states of all children (and their children) into one array, keyed by view id,
 * for a view group that keeps its children's states in its own saved state.
 */
fun ViewGroup.saveChildViewStates(): SparseArray<Parcelable> {
  val childViewStates = SparseArray<Parcelable>()
  for (i in 0 until childCount) {
    getChildAt(i).saveHierarchyState(childViewStates)
  }
  return childViewStates
}

/**
 * Gives the children back the states that [saveChildViewStates] saved.
 */
fun ViewGroup.restoreChildViewStates(childViewStates: SparseArray<Parcelable>) {
  for (i in 0 until childCount) {
    getChildAt(i).restoreHierarchyState(childViewStates)
  }
}

/**
 * Plays [animator] on [view] (after the animator's start delay).
 */
fun startAnim(animator: Animator, view: View) {
  animator.setTarget(view)
  animator.start()
}

/**
 * Puts [view] at once into the end state of [animator], with no visible transition.
 */
fun startImmediateAnim(animator: Animator, view: View) {
  animator.setTarget(view)
  animator.start()
  animator.end()
}

/**
 * Stops [animator] where it is, if it runs or waits for its start delay.
 */
fun cancelAnim(animator: Animator) {
  animator.cancel()
}
