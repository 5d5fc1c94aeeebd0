/*
 * Supplies ViewModel creation extras: the given producer's extras when a producer is set,
 * otherwise the host activity's default extras.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
