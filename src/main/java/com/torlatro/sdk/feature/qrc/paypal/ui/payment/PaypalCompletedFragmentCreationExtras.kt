/*
 * Gives a fragment's view model its creation extras: the caller's producer when one is given,
 * otherwise the hosting activity's defaults.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class PaypalCompletedFragmentCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) :
    () -> CreationExtras {
    /**
     * requireActivity throws IllegalStateException when the fragment is detached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: with(fragment.requireActivity()) {
            defaultViewModelCreationExtras
        }
}
