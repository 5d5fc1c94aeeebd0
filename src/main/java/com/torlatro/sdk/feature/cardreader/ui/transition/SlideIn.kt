/*
 * A Visibility transition that slides an appearing view into place along Y by a fixed offset. The
 * start translationY is captured, and onAppear animates the view from that value plus delta back
 * to it. Only appearing views are animated here; disappearing views get the base Visibility
 * behaviour.
 */
package com.torlatro.sdk.feature.cardreader.ui.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility
import com.torlatro.sdk.feature.cardreader.ui.R

internal class SlideIn: Visibility {

  /**
   * The offset in pixels, taken from the deltaY dimension attribute or set through setDelta; a
   * value of 0 turns the animation off.
   */
  private var delta: Float = 0.0f

  @Suppress("unused")
  constructor() : super()

  @Suppress("unused")
  constructor(context: Context, attr: AttributeSet) : super(context, attr) {
    context.obtainStyledAttributes(attr, R.styleable.SlideIn).apply {
      try {
        delta = getDimension(R.styleable.SlideIn_deltaY, 0.0f)
      } finally {
        recycle()
      }
    }
  }

  private fun createAnimator(view: View, startValue: Float, endValue: Float): Animator {
    // The translation from before the animation is kept in a tag so that a cancelled animation can
    // restore it.
    view.setTag(R.id.slide_transition_in_saved_transition_y, view.translationY)
    view.translationY = startValue

    return ObjectAnimator.ofFloat(view, "translationY", *floatArrayOf(startValue, endValue)).apply {
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
          view.translationY = view.getTag(R.id.slide_transition_in_saved_transition_y) as Float
        }
      })
    }
  }

  override fun captureStartValues(transitionValues: TransitionValues) {
    super.captureStartValues(transitionValues)
    transitionValues.values["zalsavel:transition:translation:value"] = transitionValues.view.translationY
  }

  override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
    // Example: with a captured translationY of 0 and a delta of 48, the view starts at 48 and
    // animates to 0.
    val startValue = startValues?.values?.get("zalsavel:transition:translation:value") as Float? ?: 0.0f
    return when {
      delta == 0.0f || view == null -> null
      else -> createAnimator(view, startValue + delta, startValue)
    }
  }

  fun setDelta(delta: Float) {
    this.delta = delta
  }
}
