/*
 * Supplies ViewModel creation extras, using the given producer when there is one and otherwise the
 * host activity's default extras.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
