/*
 * Declares what a payment-screen provider supplies: enter and exit transitions for moving between
 * two fragment classes, and a Pair for the fragment container of a payment state.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment;

import android.content.Context;

import androidx.transition.Transition;

import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel;

import kotlin.Pair;

public interface PaymentsFragmentsProvider {
    Transition onCreateEnterTransition(Context context, Class cls, Class cls2);

    Transition onCreateExitTransition(Context context, Class cls, Class cls2);

    Pair onCreateFragmentContainer(Context context, PaymentViewModel.State state);
}
