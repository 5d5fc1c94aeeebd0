package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the [ViewModelStore] of the activity hosting the [fragment].
 */
internal class PayPalFailedFragmentViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {

    /**
     * Throws IllegalStateException if the fragment is not attached. Models in this store outlive
     * the fragment.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
