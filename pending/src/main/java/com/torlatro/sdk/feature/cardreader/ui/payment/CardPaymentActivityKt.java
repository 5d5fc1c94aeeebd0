/*
 * Turns an AlertDialog.Builder into a yes/no prompt for cancelling a purchase. No runs the second
 * callback and then dismisses; Yes dismisses and then runs the first callback.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment;

import androidx.appcompat.app.AlertDialog;

import com.torlatro.sdk.feature.cardreader.ui.R$string;

import kotlin.jvm.functions.Function0;

public abstract class CardPaymentActivityKt {
    static final AlertDialog.Builder cancelPaymentPrompt(AlertDialog.Builder builder, Function0 function0, Function0 function02) {
        builder.setMessage(builder.getContext().getString(R$string.cancel_purchase_text));
        builder.setNegativeButton(builder.getContext().getString(R$string.no), (dialog, which) -> {
            function02.invoke();
            dialog.dismiss();
        });
        builder.setPositiveButton(builder.getContext().getString(R$string.yes), (dialog, which) -> {
            dialog.dismiss();
            function0.invoke();
        });
        // Back presses and outside taps don't close the prompt, so the user has to answer it.
        builder.setCancelable(false);
        return builder;
    }
}
