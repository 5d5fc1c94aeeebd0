/*
 * Copies the fragment's mScreenData into and out of a Bundle as a Serializable under the key
 * "mScreenData". The fragment's onSaveInstanceState and onCreate reach save and restore through
 * StateSaver.saveInstanceState and StateSaver.restoreInstanceState.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;

import java.util.HashMap;

public class TxSuccessFragment$$StateSaver<T extends TxSuccessFragment> extends Injector.Object<T> {
    /**
     * Nothing puts custom bundlers in this map; it is only handed to the helper.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        target.mScreenData = (Screen) HELPER.getSerializable(state, "mScreenData");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putSerializable(state, "mScreenData", target.mScreenData);
    }
}
