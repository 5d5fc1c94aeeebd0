/*
 * Slides views in vertically as they become visible. During start capture it records the view's
 * translationY. When a view appears, it starts the view delta pixels away from that captured value
 * and animates it back. The original translation is saved in a view tag before the animation
 * begins, so a listener can put it back.
 */
package com.zalsavel.ui.transitions

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility
import com.torlatro.sdk.R

/**
 * Key for the captured translationY; only start values receive it.
 */
private const val PROPNAME_TRANSLATION = "zalsavel:transition:translation:value"

/**
 * Animates appearing views by sliding them in
 */
class SlideIn : Visibility {

    /**
     * Offset in pixels added to the resting translation; 0 disables the transition because
     * onAppear returns null.
     */
    private var delta: Float = 0.toFloat()

    constructor()

    /**
     * Load a transition from XML
     *
     * Example:
     * ```
     *  <transition
     *      transition:deltaY="100dp" />
     * ```
     *
     * which leads to a slide to up that is 100dp long.
     *
     * @param context Used to read the transition attributes from the XML file.
     * @param attr XML tag holding transition attributes.
     *
     * @attr ref R.styleable#SlideIn_deltaY
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val array = context.obtainStyledAttributes(attr, R.styleable.SlideIn)
        try {
            // getDimension converts units such as dp into pixels; if the attribute is missing,
            // delta stays 0.
            this.delta = array.getDimension(R.styleable.SlideIn_deltaY, 0f)
        } finally {
            array.recycle()
        }
    }

    private fun createAnimator(view: View, startValue: Float, endValue: Float): Animator {
        // The tag saves the view's translation from before the jump, for the cancel listener to
        // restore.
        view.setTag(R.id.slide_transition_in_saved_transition_y, view.translationY)
        view.translationY = startValue

        val animator = ObjectAnimator.ofFloat(view, "translationY", startValue, endValue)
        // The cancel-restoring listener is added only after a repeat is reported; without a
        // repeat, cancelling leaves the current translation in place.
        animator.addListener(object : AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

                animator.addListener(object : AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {
                        view.translationY = view.getTag(R.id.slide_transition_in_saved_transition_y) as Float
                    }

                    override fun onAnimationStart(animation: Animator) {}

                })
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        return animator
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        // The Visibility superclass records visibility state it needs to decide appear and
        // disappear.
        super.captureStartValues(transitionValues)
        transitionValues.values[PROPNAME_TRANSLATION] = transitionValues.view.translationY
    }

    override fun onAppear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // When there is no start capture, the view ends at translation 0; e.g. captured 0 and
        // delta 100px start the view at 100 and move it up to 0.
        val endValue = startValues?.values?.get(PROPNAME_TRANSLATION) as Float? ?: 0f
        val startValue = endValue + delta
        if (delta == 0f || view == null) {
            return null
        }
        return createAnimator(view, startValue, endValue)
    }

    /**
     * Takes pixels, as it feeds translationY directly; call before the transition runs.
     */
    fun setDelta(delta: Float) {
        this.delta = delta
    }
}
