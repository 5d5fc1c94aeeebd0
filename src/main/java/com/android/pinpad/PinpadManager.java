package com.android.pinpad;

import android.content.Context;

public abstract class PinpadManager {
    /**
     * Returns the pinpad manager for the given context.
     */
    public static PinpadManager getInstance(Context context) {
        // Every call throws RuntimeException, so no instance is ever returned here.
        throw new RuntimeException("Stub!");
    }
}
