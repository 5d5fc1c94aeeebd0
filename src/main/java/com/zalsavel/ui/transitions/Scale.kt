/*
 * Animates a view's scaleX and scaleY between a start and an end scale. Each scale can be fixed
 * through XML or setters, or left unset so the view's own current scale is used. Both capture
 * methods store values under the same two keys, and createAnimator reads those keys from the start
 * and end captures. If no end capture is supplied, it captures one itself. It then writes the
 * start scale onto the view and plays one ObjectAnimator per axis in an AnimatorSet. Before
 * overwriting the view's scale, it saves the original scale in view tags so listeners can restore
 * it.
 */
package com.zalsavel.ui.transitions

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues
import com.torlatro.sdk.R

/**
 * Keys into TransitionValues.values; start and end captures share them, so each capture holds at
 * most one X and one Y scale.
 */
private const val PROPNAME_SCALE_X = "zalsavel:transition:scale:x"
private const val PROPNAME_SCALE_Y = "zalsavel:transition:scale:y"

/**
 * Scales target view
 */
class Scale : Transition {

    /**
     * A value of exactly -1f means unset, and the view's own scale is captured instead; each field
     * applies the same scale to both axes.
     */
    private var startScale = -1f
    private var endScale = -1f

    /**
     * Leaves both fields at -1f, so without setter calls the transition captures the view's scale
     * at both ends.
     */
    constructor()

    /**
     * Load a transition from XML
     *
     * Example:
     * ```
     *  <transition
     *      transition:startScale="1"
     *      transition:endScale="1" />
     * ```
     *
     * which starts from scale 1 to Scale 1.
     *
     * @param context Used to read the transition attributes from the XML file.
     * @param attr XML tag holding transition attributes.
     *
     * @attr ref R.styleable#Scale_startScale
     * @attr ref R.styleable#Scale_endScale
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        // Missing attributes fall back to -1f, keeping the unset marker; recycle runs in finally
        // even if a read throws.
        val array = context.obtainStyledAttributes(attr, R.styleable.Scale)
        try {
            startScale = array.getFloat(R.styleable.Scale_startScale, -1f)
            endScale = array.getFloat(R.styleable.Scale_endScale, -1f)
        } finally {
            array.recycle()
        }
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        // With endScale 0.5 both axes capture 0.5; with endScale -1 each axis captures the view's
        // current value, e.g. scaleX 1.2 and scaleY 1.0.
        transitionValues.values[PROPNAME_SCALE_X] = if (endScale == -1f) {
            transitionValues.view.scaleX
        } else {
            endScale
        }
        transitionValues.values[PROPNAME_SCALE_Y] = if (endScale == -1f) {
            transitionValues.view.scaleY
        } else {
            endScale
        }
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        // Same rule as captureEndValues, but driven by startScale.
        transitionValues.values[PROPNAME_SCALE_X] = if (startScale == -1f) {
            transitionValues.view.scaleX
        } else {
            startScale
        }
        transitionValues.values[PROPNAME_SCALE_Y] = if (startScale == -1f) {
            transitionValues.view.scaleY
        } else {
            startScale
        }
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // Without a start capture there is nothing to animate from, so no animator is created.
        if (startValues == null) {
            return null
        }
        // capture properties from transition values
        val startScaleX = startValues.values?.get(PROPNAME_SCALE_X) as Float? ?: return null
        val startScaleY = startValues.values?.get(PROPNAME_SCALE_Y) as Float? ?: return null

        // if endValues are not passed in, capture
        val end = endValues ?: TransitionValues(startValues.view).also { captureEndValues(it); }
        // capture properties from the captured end values
        val endScaleX = end.values?.get(PROPNAME_SCALE_X) as Float? ?: return null
        val endScaleY = end.values?.get(PROPNAME_SCALE_Y) as Float? ?: return null

        return createAnimator(
            startValues.view,
            startScaleX,
            endScaleX,
            startScaleY,
            endScaleY
        )
    }

    /**
     * The fields are read only during capture, so setters must run before the framework captures
     * values; passing -1f restores the unset behaviour.
     */
    fun setEndScale(scale: Float) {
        endScale = scale
    }

    fun setStartScale(scale: Float) {
        startScale = scale
    }

    /**
     * @param view View to be scaled in/out
     */
    private fun createAnimator(
        view: View,
        startScaleX: Float,
        endScaleX: Float,
        startScaleY: Float,
        endScaleY: Float
    ): Animator? {
        // Identical start and end on both axes means no change, e.g. startScale 1 and endScale 1
        // as in the XML example give null.
        if (startScaleX == endScaleX && startScaleY == endScaleY) {
            return null
        }

        // The tags keep the pre-transition scale on the view itself, which lets the listeners
        // below read it back without extra fields.
        view.setTag(R.id.scale_transition_saved_scale_x, view.scaleX)
        view.setTag(R.id.scale_transition_saved_scale_y, view.scaleY)

        // Applies the start scale right away, before the animator is started by the framework.
        view.scaleX = startScaleX
        view.scaleY = startScaleY

        // ObjectAnimator drives the "scaleX" property by name, so the string must match View's
        // scaleX setter.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", startScaleX, endScaleX).apply {
            // The restoring listener is attached only when a repeat is reported; it then resets
            // scaleX to the tagged value, or 1 if the tag is absent, when the animation ends.
            addListener(object : AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    addListener(object : AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            view.scaleX = view.getTag(R.id.scale_transition_saved_scale_x) as Float? ?: 1f
                        }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}

                    })
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }

        // Mirrors the scaleX animator for the Y axis, using its own tag.
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", startScaleY, endScaleY).apply {
            addListener(object : AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    addListener(object : AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            view.scaleY = view.getTag(R.id.scale_transition_saved_scale_y) as Float? ?: 1f
                        }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}

                    })
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }

        // Both axis animators run together, so a single returned Animator represents the whole
        // scale change.
        return AnimatorSet().also { it.playTogether(scaleX, scaleY); }
    }
}
