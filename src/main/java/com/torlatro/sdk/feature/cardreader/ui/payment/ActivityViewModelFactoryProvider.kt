/*
 * Supplies the host activity's default ViewModel factory so that a fragment can build
 * activity-scoped view models.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
