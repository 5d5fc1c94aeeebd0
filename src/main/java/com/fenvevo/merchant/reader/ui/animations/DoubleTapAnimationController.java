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

/**
 * Loops a card tapped twice on the reader: it comes down to the tap position, lifts a little,
 * taps again and leaves.
 */
public class DoubleTapAnimationController extends CheckoutAnimationController {

    private final AnimatorSet animatorSet = new AnimatorSet();

    public DoubleTapAnimationController(Context context, ViewGroup baseViewGroup, View baseImageView) {
        super(context, baseViewGroup, baseImageView);
    }

    @Override
    public void startAnimation(java.util.List<String> options) {
        ImageView card = addImageView(R.drawable.sumup_card_red, mCardSize);
        card.bringToFront();
        float tapY = ViewUtils.getPercentOfHeight(mViewGroup, mTapCardPositionY);
        float awayY = ViewUtils.getPercentOfHeight(mViewGroup, -1f);
        card.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, (1f - mCardSize) / 2f));
        card.setTranslationY(awayY);

        animatorSet.playSequentially(
                ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, awayY, tapY).setDuration(600L),
                ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, tapY, tapY * 0.8f).setDuration(250L),
                ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, tapY * 0.8f, tapY).setDuration(250L),
                ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, tapY, awayY).setDuration(600L));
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
