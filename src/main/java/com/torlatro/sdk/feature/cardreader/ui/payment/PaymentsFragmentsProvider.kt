/*
 * Defines a source of payment screens: one method picks a fragment class and a builder for a given
 * state, and the other two supply transitions between a source and a destination fragment class,
 * either of which may be null.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel

internal interface PaymentsFragmentsProvider {
    fun onCreateFragmentContainer(context: Context, state: PaymentViewModel.State): Pair<Class<out Fragment>, () -> Fragment>?
    fun onCreateEnterTransition(context: Context, from: Class<out Fragment>?, to: Class<out Fragment>?): Transition?
    fun onCreateExitTransition(context: Context, from: Class<out Fragment>?, to: Class<out Fragment>?): Transition?
}
