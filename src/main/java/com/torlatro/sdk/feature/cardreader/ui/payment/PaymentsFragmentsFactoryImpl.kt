/*
 * Picks the fragment to show for a payment state by asking each provider in list order. The first
 * provider that returns a fragment class and factory wins, and its transitions are built for that
 * class; null means no provider handles the state.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import android.content.Context

import androidx.fragment.app.Fragment

import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel

internal class PaymentsFragmentsFactoryImpl(
    private val providers: List<PaymentsFragmentsProvider>
) : PaymentsFragmentsFactory {

    override fun onCreateFragmentContainer(
        context: Context,
        currentFragmentClass: Class<out Fragment>?,
        state: PaymentViewModel.State
    ): FragmentContainer? {
        for (provider in providers) {
            // Providers returning null are skipped, so list order sets priority when several
            // match.
            val (fragmentClass, factory) = provider.onCreateFragmentContainer(context, state) ?: continue

            // The exit transition is a lambda because the next state is unknown when the container
            // is made.
            return FragmentContainer(
                tag = fragmentClass,
                factory = factory,
                enterTransition = provider.onCreateEnterTransition(
                    context,
                    currentFragmentClass,
                    fragmentClass
                ),
                exitTransition = { nextState ->
                    provider.onCreateExitTransition(context, fragmentClass, nextState)
                }
            )
        }

        return null
    }
}
