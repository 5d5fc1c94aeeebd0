/*
 * Animates a ConstraintLayout Guideline's percent position during a transition. Start and end
 * percents come from XML attributes, where -1, the default, means use the percent the guideline
 * actually has when values are captured. The capture methods store the chosen percent in
 * TransitionValues under a private key. createAnimator reads those values back and falls back to
 * the configured percents when nothing was captured. It then drives setGuidelinePercent on every
 * frame.
 */
package com.torlatro.sdk.feature.cardreader.ui.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.transition.Transition
import androidx.transition.TransitionValues
import com.torlatro.sdk.feature.cardreader.ui.R

class ChangeGuideLinePercentTransition(context: Context, attr: AttributeSet) : Transition(context, attr) {

    private val _startPercent: Float
    val startPercent: Float
        get() {
            return _startPercent
        }

    private val _endPercent: Float

    init {
        // Both attributes come from one styled array, which is recycled in finally even if a read
        // throws.
        val a = context.obtainStyledAttributes(attr, R.styleable.ChangeGuideLinePercentTransition)
        try {
            _startPercent =
                a.getFloat(R.styleable.ChangeGuideLinePercentTransition_startPercent, -1f)
            _endPercent = a.getFloat(R.styleable.ChangeGuideLinePercentTransition_endPercent, -1f)
        } finally {
            a.recycle()
        }
    }

    private fun captureValue(value: Float, transitionValues: TransitionValues) {
        val view = transitionValues.view
        if (view is Guideline) {
            // -1 is the unset marker. With endPercent unset and the guideline laid out at 0.3, the
            // value 0.3 is captured. With endPercent 0.8, the value 0.8 is captured whatever the
            // current layout is.
            val percent = when (value) {
                -1f -> {
                    (view.layoutParams as ConstraintLayout.LayoutParams).guidePercent
                }
                else -> {
                    value
                }
            }
            transitionValues.values[PROPNAME_PERCENT] = percent
        }
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureValue(_endPercent, transitionValues)
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureValue(_startPercent, transitionValues)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        when {
            // With no captured values and a -1 configured percent, there is no usable start or
            // end, so no animator is made.
            startValues == null && _startPercent == -1f -> return null
            endValues == null && _endPercent == -1f -> return null
        }
        val view  = endValues?.view ?: startValues?.view
        return if (view != null && view is Guideline) {
            // A captured value wins over the configured one. A guideline with nothing captured at
            // the start, startPercent 0 and a captured end of 0.5 animates from 0 to 0.5.
            val start = startValues?.values?.get(PROPNAME_PERCENT) as? Float ?: _startPercent
            val end = endValues?.values?.get(PROPNAME_PERCENT) as? Float ?: _endPercent
            // Equal ends, such as 0.5 and 0.5, would animate nothing.
            if (start == end) {
                return null
            }
            ValueAnimator.ofFloat(start, end)
                .apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // onAnimationEnd also runs after a cancel, so the guideline always
                            // lands exactly on end.
                            view.setGuidelinePercent(end)
                        }
                    })
                    addUpdateListener {
                        view.setGuidelinePercent(it.animatedValue as Float)
                    }
                }
        } else {
            null
        }
    }

    companion object {
        /**
         * The namespaced key keeps this value apart from keys stored by other transitions in the
         * same TransitionValues.
         */
        private const val PROPNAME_PERCENT = "zalsavel:transition:changeguideline:percent"
    }
}
