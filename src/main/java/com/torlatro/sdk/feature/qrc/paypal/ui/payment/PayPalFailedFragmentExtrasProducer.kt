package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies [CreationExtras], using either the extras from [extrasProducer] or the
 * default view model creation extras of the activity hosting the [fragment].
 */
internal class PayPalFailedFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Activity defaults are used only when no extrasProducer was given. A given producer's
        // result is always used.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
