/*
 * Supplies the activity's ViewModelStore, so view models kept there are shared with the activity
 * and outlive the fragment.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class PaypalCompletedFragmentViewModelStore(private val fragment: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
