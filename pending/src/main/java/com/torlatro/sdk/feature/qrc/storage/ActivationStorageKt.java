/*
 * Opens the named SharedPreferences file in mode 0 (private) and wraps it in
 * ActivationStorageImpl; the companion argument is only a call receiver and is not read.
 */
package com.torlatro.sdk.feature.qrc.storage;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class ActivationStorageKt {
    public static final ActivationStorage create(ActivationStorage.Companion companion, Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        return new ActivationStorageImpl(sharedPreferences);
    }
}
