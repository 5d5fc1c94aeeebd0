package com.torlatro.sdk.feature.cardreader.ui.payment

import androidx.transition.Transition

/**
 * exitTransition is called with the class being shown next, or null when there is none.
 */
class FragmentContainer(
    val tag: Class<out PaymentFragment>,
    val factory: () -> PaymentFragment,
    val enterTransition: Transition?,
    val exitTransition: (Class<out PaymentFragment>?) -> Transition?,
)
