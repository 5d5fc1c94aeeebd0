/*
 * Saves and restores ListSelectionFragment's mScreenData as a Serializable under the bundle key
 * "mScreenData". The state-saving library uses it when the fragment calls StateSaver in onCreate
 * and onSaveInstanceState.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;

import java.util.HashMap;

public class ListSelectionFragment$$StateSaver<T extends ListSelectionFragment> extends Injector.Object<T> {
    /**
     * Left empty: Serializable values use the helper's built-in handling, so no custom bundlers
     * are needed.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper(ListSelectionFragment$$StateSaver.class.getName(), BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        target.mScreenData = (Screen) HELPER.getSerializable(state, "mScreenData");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putSerializable(state, "mScreenData", target.mScreenData);
    }
}
