/*
 * Builds a Configuration for the given context, passes it to the caller's handler to adjust, then
 * returns it.
 */
package com.torlatro.sdk;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public abstract class ConfigurationKt {
    public static final Configuration config(Context context, Function1 handler) {
        Configuration configuration = new Configuration(context);
        handler.invoke(configuration);
        return configuration;
    }
}
