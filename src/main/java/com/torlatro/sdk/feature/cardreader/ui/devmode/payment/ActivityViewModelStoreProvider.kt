/*
 * Yields the host activity's ViewModelStore, so ViewModels fetched through it are shared with the
 * activity.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
