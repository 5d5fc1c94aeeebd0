/*
 * Carries one Screen object, fixed at construction, as its only content.
 */
package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.serverdriven.model.Screen;

public class UnsolicitedMessageScreenEvent {

    private final Screen mScreen;

    public UnsolicitedMessageScreenEvent(final Screen screen) {
        mScreen = screen;
    }

    public Screen getScreen() {
        return mScreen;
    }
}
