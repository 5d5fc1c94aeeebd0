/*
 * Implements Translations without any locale lookup: resource ids resolve through the Context's
 * own strings, and string keys are returned unchanged.
 */
package com.torlatro.sdk.feature.cardreader.payment.devmode;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torlatro.sdk.feature.cardreader.readers.core.Translations;

public final class DevModeTranslations implements Translations {

    @NonNull
    private final Context context;

    public DevModeTranslations(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public String translate(@NonNull LocaleSource localeSource, int id, @NonNull Object... args) {
        // localeSource and args are ignored, so format arguments are never applied to the string.
        return context.getString(id);
    }

    @NonNull
    @Override
    public String translate(@NonNull LocaleSource localeSource, @NonNull String key, @NonNull Object... args) {
        return key;
    }

}
