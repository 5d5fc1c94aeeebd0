/*
 * Builds canned payment outcomes for a development mode. One method returns an approved result
 * made from fixed card data plus the caller's reference, amount and tip. Two methods return
 * failure reasons whose messages come from DevModeTranslations. No state is kept, so the methods
 * can be called in any order.
 */
package com.torlatro.sdk.feature.cardreader.payment.devmode;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;
import com.torlatro.sdk.feature.cardreader.payment.TransactionApprovedPayload;
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.feature.cardreader.payment.TransactionResultKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class DevModeTransactionResult {

    @NonNull
    public Transaction.ResultPayload mockSuccessTransactionResult(
            @NonNull String reference,
            long amount,
            @Nullable Long customTip
    ) {
        // putOpt skips null values, so a null customTip leaves gratuityAmount out of the JSON
        // instead of storing a null. The non-null reference always lands under apiReference.
        final JSONObject referenceJson;
        try {
            referenceJson = new JSONObject()
                    .putOpt("apiReference", reference)
                    .putOpt("gratuityAmount", customTip);
        } catch (JSONException e) {
            // A JSONException here means the JSON could not be built, so it is raised as an
            // unchecked IllegalStateException rather than a checked exception.
            throw new IllegalStateException(e);
        }
        // The JSON goes through the TransactionReference JSON factory, so the mock carries a
        // reference of the same type as the real flow; it is the last constructor argument below.
        final TransactionReference transactionReference = TransactionReference.Companion.fromJSON$torlatro_payments_sdk(
                referenceJson
        );

        // Only the amount and the reference vary; every other field is a literal. The amount
        // includes the tip: amount 1000 with customTip 150 gives 1150, and a null tip gives 1000.
        final TransactionApprovedPayload approvedPayload = new TransactionApprovedPayload(
                "state",
                "result",
                amount + (customTip == null ? 0 : customTip),
                true,
                false,
                false,
                null,
                null,
                "A0000000031010",
                "01086BED527FDA321CC8718F44839CD909378B4C",
                "G5363OXS4K",
                "VISA",
                null,
                "CONTACTLESS_EMV",
                "None",
                "0000000000",
                null,
                "************0119",
                "Visa Credit",
                "123456",
                "bdcf72bc-6037-11ed-a055-e2294a8ade3d",
                null,
                null,
                null,
                0L,
                0,
                null,
                null,
                null,
                transactionReference
        );

        // toResult wraps the approved payload into the Transaction.ResultPayload type that callers
        // of the payment flow receive.
        return TransactionResultKt.toResult(approvedPayload);
    }

    @NonNull
    public TransactionFailureReason.CanceledByUser mockTransactionFailureReasonCancelledByCustomer(
            @NonNull Context context
    ) {
        // Each call creates a new DevModeTranslations bound to the given Context; both failure
        // methods share this pattern.
        return new TransactionFailureReason.CanceledByUser(new DevModeTranslations(context));
    }

    @NonNull
    public TransactionFailureReason.ReaderDisconnected mockTransactionFailureReasonReaderDisconnected(
            @NonNull Context context
    ) {
        return new TransactionFailureReason.ReaderDisconnected(new DevModeTranslations(context));
    }

}
