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
 * Loops a PIN being typed on the reader: the two PIN stars on the reader's display light up one
 * after the other and go out together.
 */
public class PinEntryAnimationController extends CheckoutAnimationController {

    private final AnimatorSet animatorSet = new AnimatorSet();

    public PinEntryAnimationController(Context context, ViewGroup baseViewGroup, View baseImageView) {
        super(context, baseViewGroup, baseImageView);
    }

    @Override
    public void startAnimation(List<String> options) {
        ImageView leftStar = addStar(mPinEntryLeftStarPositionX);
        ImageView rightStar = addStar(mPinEntryRightStarPositionX);

        List<Animator> animators = new ArrayList<>();
        animators.add(fade(leftStar, 0f, 1f, 300L));
        animators.add(fade(rightStar, 0f, 1f, 900L));
        animators.add(fade(leftStar, 1f, 0f, 1800L));
        animators.add(fade(rightStar, 1f, 0f, 1800L));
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

    private ImageView addStar(float positionX) {
        ImageView star = addImageView(R.drawable.sumup_pin_star, 0.06f);
        star.bringToFront();
        star.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, positionX));
        star.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, mPinEntryStarPositionY));
        star.setAlpha(0f);
        return star;
    }

    private static ObjectAnimator fade(View view, float from, float to, long delay) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, from, to).setDuration(200L);
        fade.setStartDelay(delay);
        return fade;
    }
}
