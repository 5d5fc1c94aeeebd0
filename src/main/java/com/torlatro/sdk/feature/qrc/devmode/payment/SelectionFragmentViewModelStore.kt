/*
 * Returns the activity's view model store, so the selection screen's view models are shared
 * activity-wide and outlive the fragment.
 */
package com.torlatro.sdk.feature.qrc.devmode.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class SelectionFragmentViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
