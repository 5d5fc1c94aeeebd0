/*
 * Asks for the read card UI to update, optionally with screens supplied as a JSON string.
 */
package com.fenvevo.merchant.reader.events;

import android.text.TextUtils;

public class UpdateReadCardUiEvent {

    private String mScreensJson;

    public UpdateReadCardUiEvent() {
    }

    public UpdateReadCardUiEvent(final String screens) {
        mScreensJson = screens;
    }

    public String getScreensJson() {
        return mScreensJson;
    }

    /**
     * Uses TextUtils.isEmpty, so both the null from the no-arg constructor and an empty string
     * count as no screens.
     */
    public boolean hasScreens() {
        return !TextUtils.isEmpty(mScreensJson);
    }
}
