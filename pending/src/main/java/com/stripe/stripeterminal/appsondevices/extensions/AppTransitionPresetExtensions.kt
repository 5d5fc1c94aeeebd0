/*
 * Maps each AppTransitionPreset to its bundled enter and exit animation resource IDs for toProto.
 * Each when is the return expression, so it must be exhaustive, and a new preset will not compile
 * until both functions map it.
 */
package com.stripe.stripeterminal.appsondevices.extensions

import androidx.annotation.AnimRes
import com.stripe.stripeterminal.appsondevices.R
import com.stripe.stripeterminal.external.models.AppTransitionPreset

@AnimRes
internal fun AppTransitionPreset.getEnterAnim(): Int {
    return when (this) {
        AppTransitionPreset.SLIDE_FROM_BOTTOM ->
            R.anim.stripe_terminal_reader_transition_slide_from_bottom_enter
    }
}

@AnimRes
internal fun AppTransitionPreset.getExitAnim(): Int {
    return when (this) {
        AppTransitionPreset.SLIDE_FROM_BOTTOM ->
            R.anim.stripe_terminal_reader_transition_slide_from_bottom_exit
    }
}
