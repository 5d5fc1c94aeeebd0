/*
 * Supplies the hosting activity's default view model factory, so the selection screen's view
 * models are built as activity-level ones.
 */
package com.torlatro.sdk.feature.qrc.devmode.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class SelectionFragmentViewModelFactory(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    /**
     * Throws if the fragment is not attached to an activity.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
