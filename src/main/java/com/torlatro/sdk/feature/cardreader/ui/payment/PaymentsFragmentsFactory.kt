/*
 * Maps a payment state, together with the fragment class currently shown, to the container for the
 * next screen to display.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import android.content.Context
import androidx.fragment.app.Fragment
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel

internal interface PaymentsFragmentsFactory {
    fun onCreateFragmentContainer(context: Context, current: Class<out Fragment>?, state: PaymentViewModel.State): FragmentContainer?

    companion object {
        // Keeps the implementation behind the interface; callers supply only the providers it
        // draws on.
        fun create(providers: List<PaymentsFragmentsProvider>): PaymentsFragmentsFactory = PaymentsFragmentsFactoryImpl(providers)
    }
}
