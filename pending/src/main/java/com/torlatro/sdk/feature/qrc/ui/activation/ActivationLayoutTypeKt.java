/*
 * Chooses the activation layout for a context. Default is chosen only when the resources mark the
 * screen as portrait-only and neither a screen reader nor font scaling is active; every other
 * combination gives Accessibility.
 */
package com.torlatro.sdk.feature.qrc.ui.activation;

import android.content.Context;

import com.zalsavel.ui.extentions.ContextExtKt;
import com.torlatro.sdk.commons.accessibility.FontScaleUtilsKt;
import com.torlatro.sdk.feature.qrc.R;

public abstract class ActivationLayoutTypeKt {
    public static final ActivationLayoutType toLayoutType(Context context) {
        boolean portraitOnly = context.getResources().getBoolean(R.bool.activation_is_portrait_only);
        boolean screenReaderOn = ContextExtKt.isScreenReaderOn(context);
        boolean fontScaleEnabled = FontScaleUtilsKt.isFontScaleEnabled(context);

        return portraitOnly && !screenReaderOn && !fontScaleEnabled ? ActivationLayoutType.Default : ActivationLayoutType.Accessibility;
    }
}
