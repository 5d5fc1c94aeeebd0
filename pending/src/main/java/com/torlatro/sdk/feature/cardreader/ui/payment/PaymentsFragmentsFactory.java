/*
 * Declares the factory that builds a FragmentContainer for a fragment class and a payment state.
 * Its Companion, reached through COMPANION, creates a PaymentsFragmentsFactoryImpl from a list.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel;

import java.util.List;

public interface PaymentsFragmentsFactory {

    public static final Companion COMPANION = Companion.INSTANCE;

    FragmentContainer onCreateFragmentContainer(Context context, Class cls, PaymentViewModel.State state);

    public final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final PaymentsFragmentsFactory create(List list) {
            return new PaymentsFragmentsFactoryImpl(list);
        }
    }
}
