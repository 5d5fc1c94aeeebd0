/*
 * Returns the host activity's ViewModelStore so that view models resolved through it are scoped to
 * the activity.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
