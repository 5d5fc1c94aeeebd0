/*
 * Reads one attribute from a theme as a boolean, a color, a dimension or a resource id, and falls
 * back to a default when it is absent. Each method builds a one-element attribute array, reads
 * index 0 of the resulting TypedArray, then recycles the array before returning the copied value.
 */
package com.torlatro.sdk.feature.tipping.ui.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TypedArrayUtilsKt {

    public static boolean obtainBoolean(@NonNull final Resources.Theme theme, @AttrRes final int attr, final boolean defaultValue) {
        final TypedArray array = theme.obtainStyledAttributes(new int[]{attr});

        final boolean result = array.getBoolean(0, defaultValue);

        // The value is read out before recycling because a recycled TypedArray must not be read
        // again.
        array.recycle();

        return result;
    }

    @ColorInt
    public static int obtainColor(@NonNull final Resources.Theme theme, @AttrRes final int attr, @ColorInt final int defaultColor) {
        final TypedArray array = theme.obtainStyledAttributes(new int[]{attr});

        final int color = array.getColor(0, defaultColor);

        array.recycle();

        return color;
    }

    public static float obtainDimension(@NonNull final Resources.Theme theme, @AttrRes final int attr, final float defaultValue) {
        final TypedArray array = theme.obtainStyledAttributes(new int[]{attr});

        // getDimension scales the value by the display metrics, so the result comes back in
        // pixels.
        final float result = array.getDimension(0, defaultValue);

        array.recycle();

        return result;
    }

    // Returns null when the attribute does not resolve to a resource.
    @Nullable
    public static Integer obtainResourceId(@NonNull final Resources.Theme theme, @AttrRes final int attr) {
        final TypedArray array = theme.obtainStyledAttributes(new int[]{attr});

        // -1 is the not-found marker that the return line turns into null.
        final int resourceId = array.getResourceId(0, -1);

        array.recycle();

        return resourceId != -1 ? resourceId : null;
    }
}
