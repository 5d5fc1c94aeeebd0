/*
 * Converts a size in scaled pixels to pixels, using the display metrics of the given context.
 */
package com.torlatro.sdk.feature.cardreader.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public abstract class TextUtilsKt {
    public static final float spToPx(Number receiver, Context context) {
        Resources resources;
        // Falls back to the system resources when the context or its resources are null, which
        // means the system display metrics are used instead of the app's.
        if (context == null || (resources = context.getResources()) == null) {
            resources = Resources.getSystem();
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, receiver.floatValue(), resources.getDisplayMetrics());
    }
}
