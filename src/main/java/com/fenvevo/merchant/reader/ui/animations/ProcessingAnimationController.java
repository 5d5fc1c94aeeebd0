package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loops the reader's four status LEDs lighting up in turn while the payment is processed.
 */
public class ProcessingAnimationController extends CheckoutAnimationController {

    private static final int LED_COUNT = 4;

    private final AnimatorSet animatorSet = new AnimatorSet();

    public ProcessingAnimationController(Context context, ViewGroup baseViewGroup, View baseImageView) {
        super(context, baseViewGroup, baseImageView);
    }

    @Override
    public void startAnimation(List<String> options) {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < LED_COUNT; i++) {
            ImageView led = addImageView(R.drawable.sumup_led_green, 0.04f);
            led.bringToFront();
            led.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, mLedBasePositionX + i * mLedDistance));
            led.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, mLedPositionY));
            led.setAlpha(0f);
            ObjectAnimator on = ObjectAnimator.ofFloat(led, View.ALPHA, 0f, 1f).setDuration(150L);
            on.setStartDelay(i * 250L);
            animators.add(on);
            ObjectAnimator off = ObjectAnimator.ofFloat(led, View.ALPHA, 1f, 0f).setDuration(150L);
            off.setStartDelay(LED_COUNT * 250L + 200L);
            animators.add(off);
        }
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Loops until stopAnimation removes this listener.
                animatorSet.start();
            }
        });
        animatorSet.start();
    }

    @Override
    public void stopAnimation() {
        animatorSet.removeAllListeners();
        animatorSet.cancel();
    }
}
