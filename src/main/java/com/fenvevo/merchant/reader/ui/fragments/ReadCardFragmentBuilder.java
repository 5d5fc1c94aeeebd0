/*
 * Packs a card reader payment flow state and a server-driven screen into a Bundle, creates a
 * ReadCardFragment that carries that Bundle, and later reads both values back into the fragment's
 * fields. The keys written in the constructor must match the ones that injectArguments looks up.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Bundle;

import com.fenvevo.merchant.reader.serverdriven.CardReaderPaymentFlowState;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;

public final class ReadCardFragmentBuilder {

    private final Bundle mArguments;

    public ReadCardFragmentBuilder(
            CardReaderPaymentFlowState cardReaderPaymentFlowState,
            Screen screenData) {
        mArguments = new Bundle();

        mArguments.putSerializable("cardReaderPaymentFlowState", cardReaderPaymentFlowState);

        mArguments.putSerializable("screenData", screenData);
    }

    /**
     * Throws IllegalStateException when the fragment has no Bundle or lacks either key, and it
     * checks the flow state first; a key that is present with a null value yields a null field.
     */
    public static final void injectArguments(ReadCardFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("cardReaderPaymentFlowState")) {
            throw new IllegalStateException("required argument cardReaderPaymentFlowState is not set");
        }
        fragment.mCardReaderPaymentFlowState = (CardReaderPaymentFlowState) args.getSerializable("cardReaderPaymentFlowState");
        if (!args.containsKey("screenData")) {
            throw new IllegalStateException("required argument screenData is not set");
        }
        fragment.mScreenData = (Screen) args.getSerializable("screenData");
    }

    public static ReadCardFragment newReadCardFragment(
            CardReaderPaymentFlowState cardReaderPaymentFlowState,
            Screen screenData) {
        return new ReadCardFragmentBuilder(cardReaderPaymentFlowState, screenData)
                .build();
    }

    /**
     * Each call creates a new fragment and gives it this builder's Bundle.
     */
    public ReadCardFragment build() {
        ReadCardFragment fragment = new ReadCardFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }
}
