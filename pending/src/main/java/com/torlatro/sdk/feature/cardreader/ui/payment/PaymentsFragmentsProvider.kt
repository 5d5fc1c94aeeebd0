package com.torlatro.sdk.feature.cardreader.ui.payment

import android.content.Context
import androidx.transition.Transition
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel

interface PaymentsFragmentsProvider {
    /**
     * Return null to let later providers handle the state. The returned class becomes the
     * container's tag.
     */
    fun onCreateFragmentContainer(context: Context, state: PaymentViewModel.State): Pair<Class<out PaymentFragment>, () -> PaymentFragment>?
    fun onCreateEnterTransition(context: Context, from: Class<out PaymentFragment>?, to: Class<out PaymentFragment>): Transition?
    fun onCreateExitTransition(context: Context, from: Class<out PaymentFragment>, to: Class<out PaymentFragment>?): Transition?
}
