/*
 * Produces view model creation extras for the selection screen, using the given producer when set
 * and the activity's defaults otherwise.
 */
package com.torlatro.sdk.feature.qrc.devmode.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class SelectionFragmentCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * requireActivity throws if the fragment is detached when invoked.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
