package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the default [ViewModelProvider.Factory] of the activity hosting the [fragment].
 */
internal class PayPalFailedFragmentViewModelProviderFactoryProducer(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    /**
     * Throws IllegalStateException when detached. Pairs with the activity-scoped store producer.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
