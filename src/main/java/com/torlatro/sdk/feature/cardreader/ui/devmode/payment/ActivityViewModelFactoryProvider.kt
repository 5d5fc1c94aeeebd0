/*
 * Yields the host activity's default ViewModel factory on each call; requireActivity throws if the
 * fragment is detached.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
