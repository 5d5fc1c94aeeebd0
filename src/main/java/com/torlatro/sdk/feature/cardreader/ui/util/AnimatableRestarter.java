/*
 * Loops an animation: when the Animatable2Compat callback reports that an animation has ended, the
 * given Animatable is started again.
 */
package com.torlatro.sdk.feature.cardreader.ui.util;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class AnimatableRestarter extends Animatable2Compat.AnimationCallback {
    private final Animatable animation;
    private final View view;

    public AnimatableRestarter(View view, Animatable animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // The restart is posted to the view's next animation frame rather than run inside the end
        // callback. The loop continues until this callback is removed.
        this.view.postOnAnimation(() -> this.animation.start());
    }
}
