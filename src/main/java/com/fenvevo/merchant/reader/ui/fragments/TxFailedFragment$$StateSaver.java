/*
 * Copies the fragment's seven @State fields into and out of a Bundle, one key per field, each key
 * spelled exactly as its field. TxFailedFragment reaches it through StateSaver.saveInstanceState
 * and restoreInstanceState, so save and restore must keep the same keys and types.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;

import java.util.HashMap;

public class TxFailedFragment$$StateSaver<T extends TxFailedFragment>
        extends Injector.Object<T> {
    /**
     * No entries are added in this class; every field goes through the helper's typed put and get
     * methods instead.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER =
            new InjectionHelper("com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment$$StateSaver",
                    BUNDLERS);

    /**
     * Reads back each key that save writes; Screen and ScreenType come back through
     * getSerializable and are cast to their field types.
     */
    public void restore(T target, Bundle in) {
        target.mErrorCode = HELPER.getInt(in, "mErrorCode");
        target.mErrorMessage = HELPER.getString(in, "mErrorMessage");
        target.mFirstErrorMessageRes = HELPER.getInt(in, "mFirstErrorMessageRes");
        target.mScreenData = (Screen) HELPER.getSerializable(in, "mScreenData");
        target.mScreenTitleRes = HELPER.getInt(in, "mScreenTitleRes");
        target.mSecondErrorMessageRes = HELPER.getInt(in, "mSecondErrorMessageRes");
        target.mType = (TxFailedFragment.ScreenType) HELPER.getSerializable(in, "mType");
    }

    public void save(T target, Bundle out) {
        HELPER.putInt(out, "mErrorCode", target.mErrorCode);
        HELPER.putString(out, "mErrorMessage", target.mErrorMessage);
        HELPER.putInt(out, "mFirstErrorMessageRes", target.mFirstErrorMessageRes);
        HELPER.putSerializable(out, "mScreenData", target.mScreenData);
        HELPER.putInt(out, "mScreenTitleRes", target.mScreenTitleRes);
        HELPER.putInt(out, "mSecondErrorMessageRes", target.mSecondErrorMessageRes);
        HELPER.putSerializable(out, "mType", target.mType);
    }
}
