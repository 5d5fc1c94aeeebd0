package com.fenvevo.merchant.reader.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers of the checkout screen's reader animations.
 */
public final class CheckoutAnimUtils {

    private CheckoutAnimUtils() {
    }

    /** Fades the view in from transparent to opaque. */
    public static ObjectAnimator fadeIn(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
    }

    /** Removes the view from its parent once the animator ends. */
    public static void addRemoveViewListener(final View view, Animator animator) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
    }
}
