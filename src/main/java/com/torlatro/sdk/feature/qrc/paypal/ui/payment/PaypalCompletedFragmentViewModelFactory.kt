/*
 * Hands back the hosting activity's default ViewModelProvider.Factory, so view models are built as
 * the activity would build them.
 */
package com.torlatro.sdk.feature.qrc.paypal.ui.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class PaypalCompletedFragmentViewModelFactory(private val fragment: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = with(fragment.requireActivity()) {
        defaultViewModelProviderFactory
    }
}
