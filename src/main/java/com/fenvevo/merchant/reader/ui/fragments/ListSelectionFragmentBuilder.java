/*
 * Passes a server-driven Screen to a ListSelectionFragment through its argument Bundle under the
 * "screenData" key. The constructor or newListSelectionFragment stores the Screen, build attaches
 * the Bundle, and injectArguments later copies it back into mScreenData.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Bundle;

import com.fenvevo.merchant.reader.serverdriven.model.Screen;

@SuppressWarnings("unused")
public final class ListSelectionFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public ListSelectionFragmentBuilder(Screen screenData) {
        mArguments.putSerializable("screenData", screenData);
    }

    public static final void injectArguments(ListSelectionFragment fragment) {
        Bundle args = fragment.getArguments();
        // Fails with an exception instead of leaving mScreenData null when the fragment was
        // created without this builder.
        if (args == null) throw new IllegalStateException("No arguments set");
        if (!args.containsKey("screenData")) throw new IllegalStateException("required argument screenData is not set");
        fragment.mScreenData = (com.fenvevo.merchant.reader.serverdriven.model.Screen) args.getSerializable("screenData");
    }

    public ListSelectionFragment build() {
        ListSelectionFragment fragment = new ListSelectionFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    public static ListSelectionFragment newListSelectionFragment(Screen screenData) {
        return new ListSelectionFragmentBuilder(screenData)
            .build();
    }
}
