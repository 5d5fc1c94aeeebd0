/*
 * Base for text made of a string resource plus format arguments, turned into a String on demand
 * with a Context. Subclasses can override resolve to pass other arguments to resolveWithArgs.
 */
package com.garvatro.resources;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public abstract class StringResource {
    private final int resId;
    @NotNull
    private final Object[] formatArgs;

    public StringResource(int resId, @NotNull Object... args) {
        this.resId = resId;
        this.formatArgs = args;
    }

    // Returns the raw array of arguments.
    @NotNull
    protected final Object[] getFormatArgs() {
        return formatArgs;
    }

    @NotNull
    public String resolve(@NotNull Context context) {
        // By default, just use the internal arguments
        return resolveWithArgs(context, formatArgs);
    }

    @NotNull
    public final String resolveWithArgs(@NotNull Context context, @NotNull Object... args) {
        // A resource id of 0 resolves to an empty string without any lookup.
        if (resId == 0) {
            return "";
        } else {
            return context.getString(resId, args);
        }
    }
}
