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
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loops the ways the reader takes the card, one after the other, in the order of the options
 * (CheckoutAnimationManager.OPTION_TAP, OPTION_SWIPE, OPTION_DIP): the card tapped on the reader,
 * swiped through its slot, or dipped into its chip slot. Unknown options are skipped.
 */
public class InsertCardAnimationController extends CheckoutAnimationController {

    private final AnimatorSet animatorSet = new AnimatorSet();

    public InsertCardAnimationController(Context context, ViewGroup baseViewGroup, View baseImageView, Reader.Type type) {
        super(context, baseViewGroup, baseImageView);
    }

    @Override
    public void startAnimation(List<String> options) {
        List<Animator> steps = new ArrayList<>();
        if (options != null) {
            for (String option : options) {
                if (CheckoutAnimationManager.OPTION_TAP.equals(option)) {
                    steps.add(tap());
                } else if (CheckoutAnimationManager.OPTION_SWIPE.equals(option)) {
                    steps.add(swipe());
                } else if (CheckoutAnimationManager.OPTION_DIP.equals(option)) {
                    steps.add(dip());
                }
            }
        }
        if (steps.isEmpty()) {
            return;
        }
        animatorSet.playSequentially(steps);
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

    private ImageView addCard(float positionX, float positionY, float rotation) {
        ImageView card = addImageView(R.drawable.sumup_card_red, mCardSize);
        card.bringToFront();
        card.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, positionX));
        card.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, positionY));
        card.setRotation(rotation);
        card.setAlpha(0f);
        return card;
    }

    private Animator tap() {
        ImageView card = addCard((1f - mCardSize) / 2f, -1f, 0f);
        float tapY = ViewUtils.getPercentOfHeight(mViewGroup, mTapCardPositionY);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(
                ObjectAnimator.ofFloat(card, View.ALPHA, 0f, 1f).setDuration(1L),
                ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, card.getTranslationY(), tapY).setDuration(700L),
                ObjectAnimator.ofFloat(card, View.ALPHA, 1f, 0f).setDuration(500L));
        return set;
    }

    private Animator swipe() {
        ImageView card = addCard(-1f, mSwipeCardPositionY, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(
                ObjectAnimator.ofFloat(card, View.ALPHA, 0f, 1f).setDuration(1L),
                ObjectAnimator.ofFloat(card, View.TRANSLATION_X, card.getTranslationX(),
                        ViewUtils.getPercentOfWidth(mViewGroup, 1f)).setDuration(1000L),
                ObjectAnimator.ofFloat(card, View.ALPHA, 1f, 0f).setDuration(1L));
        return set;
    }

    private Animator dip() {
        ImageView card = addCard(mDipCardPositionX, mDipCardPositionY, mDipCardRotation);
        float inserted = card.getTranslationY() + ViewUtils.getPercentOfHeight(mViewGroup, mDipCardTranslationY);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(
                ObjectAnimator.ofFloat(card, View.ALPHA, 0f, 1f).setDuration(300L),
                ObjectAnimator.ofFloat(card, View.TRANSLATION_Y, card.getTranslationY(), inserted).setDuration(800L),
                ObjectAnimator.ofFloat(card, View.ALPHA, 1f, 0f).setDuration(500L));
        return set;
    }
}
