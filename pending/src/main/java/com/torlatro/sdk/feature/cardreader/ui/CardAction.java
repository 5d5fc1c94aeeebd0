/*
 * Defines card actions as payment and refund kinds of a general action, each exposing an amount
 * and references. Validation returns a Kotlin Result held as Object. Plain card actions take the
 * general action's check, while refunds add a check that a payment reference id is set.
 */
package com.torlatro.sdk.feature.cardreader.ui;

import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.features.Action;
import com.torlatro.sdk.features.Payment;
import com.torlatro.sdk.features.Refund;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public interface CardAction extends Action {

    public static interface CardPayment extends CardAction, Payment {

        long getAmount();

        boolean getEnableInstallments();

        TransactionReference getReference();

        InternalTippingConfiguration getTippingConfiguration();
    }

    public static abstract class DefaultImpls {

        /**
         * Adds no card-specific rule: it passes validation to the general Action default and
         * returns that result unchanged.
         */
        public static Object validate_d1pmJ48(CardAction action) {
            return Action.DefaultImpls.validate_d1pmJ48(action);
        }
    }

    public static interface CardRefund extends CardAction, Refund {

        long getAmount();

        String getPaymentReferenceId();

        TransactionReference getRefundReference();

        public static abstract class DefaultImpls {

            // A refund needs the reference of the payment it refunds.
            public static Object validate_d1pmJ48(CardAction.CardRefund refund) {
                // Turns the null check into 1 or 0. With 1 it returns a failed Result carrying
                // IllegalArgumentException, and with 0 it returns a successful Result holding
                // Unit.
                int missingReference = refund.getPaymentReferenceId() == null ? 1 : 0;
                if (missingReference == 1) {
                    // The failure is returned inside the Result, not thrown, so callers must
                    // inspect the returned value to see it.
                    return Result.constructor_impl(ResultKt.createFailure(new IllegalArgumentException("paymentReferenceId must be set")));
                }
                if (missingReference != 0) {
                    throw new NoWhenBranchMatchedException();
                }
                return Result.constructor_impl(Unit.INSTANCE);
            }
        }
    }
}
