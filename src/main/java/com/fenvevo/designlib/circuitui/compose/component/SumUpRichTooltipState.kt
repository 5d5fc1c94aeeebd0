package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.animation.core.MutableTransitionState

/**
 * Contains the visibility state for a Rich Tooltip component.
 *
 * This state can be hoisted to control component's visibility
 *
 * @param initiallyVisible whether the tooltip should be initially visible when first composed
 */
class SumUpRichTooltipState(
    initiallyVisible: Boolean
) {
    /**
     * Visibility transition; starts hidden and targets [initiallyVisible].
     */
    internal val transition = MutableTransitionState(false).apply { targetState = initiallyVisible }

    /**
     * True during a show or dismiss transition too, because either the current or the target state
     * is true.
     */
    fun isVisible(): Boolean {
        return transition.currentState || transition.targetState
    }

    fun show() {
        transition.apply { targetState = true }
    }

    /**
     * Only the target changes, so isVisible stays true until currentState also turns false.
     */
    fun dismiss() {
        transition.apply { targetState = false }
    }
}
