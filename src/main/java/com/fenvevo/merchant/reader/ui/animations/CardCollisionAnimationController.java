/*
 * Plays a looping card-collision hint over the reader image: the group fades to the overlay
 * colour, two red cards appear and jump to their collision spots while hidden, the overlay lifts,
 * and the cards fly off upward one after the other. Every step is an animator with its own start
 * delay inside one parallel AnimatorSet, so the delays alone set the timeline, and the set's end
 * listener starts it again. Target positions come from the fractions the base class chose for the
 * saved reader.
 */
package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.CheckoutAnimUtils;
import com.fenvevo.merchant.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CardCollisionAnimationController extends CheckoutAnimationController {

    /**
     * Kept in a field so stopAnimation can reach the running loop.
     */
    private final AnimatorSet animatorSet = new AnimatorSet();

    public CardCollisionAnimationController(Context context, ViewGroup baseViewGroup,
            View baseImageView) {
        super(context, baseViewGroup, baseImageView);
    }

    @Override
    public void startAnimation(List<String> options) {
        // Options are ignored; this scene has one form.
        animate();
    }

    @Override
    public void stopAnimation() {
        // Listeners go first because cancel also fires onAnimationEnd, which would otherwise
        // restart the loop at once.
        animatorSet.removeAllListeners();
        animatorSet.cancel();
    }

    private void animate() {
        ImageView cardOne = addImageView(R.drawable.sumup_card_red, mCardSize);
        cardOne.bringToFront();
        cardOne.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, 0.23f));
        cardOne.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, 0.35f));
        // Hidden until its 1 ms fade-in at 1000 ms, which works as an instant show.
        cardOne.setAlpha(0f);
        cardOne.setRotation(-25f);

        ImageView cardTwo = addImageView(R.drawable.sumup_card_red, mCardSize);
        cardTwo.bringToFront();
        cardTwo.setTranslationX(ViewUtils.getPercentOfWidth(mViewGroup, 0.25f));
        cardTwo.setTranslationY(ViewUtils.getPercentOfHeight(mViewGroup, 0.24f));
        cardTwo.setAlpha(0f);
        cardTwo.setRotation(-25f);

        ArrayList<Animator> animatorsList = new ArrayList<>();

        // The overlay is created after both cards and brought to front, so it covers them; it must
        // exist before the fade animators that target it.
        addFadeToWhiteView();
        // Covers the scene from 0 to 600 ms, so the cards show up and move between 1000 and 1201
        // ms out of sight.
        addFadeToWhiteAnim(animatorsList, 0);

        ObjectAnimator cardOneFadeIn = CheckoutAnimUtils.fadeIn(cardOne).setDuration(1L);
        cardOneFadeIn.setStartDelay(1000L);
        animatorsList.add(cardOneFadeIn);

        ObjectAnimator cardTwoFadeIn = CheckoutAnimUtils.fadeIn(cardTwo).setDuration(1L);
        cardTwoFadeIn.setStartDelay(1000L);
        animatorsList.add(cardTwoFadeIn);

        AnimatorSet cardOneMove = new AnimatorSet();
        // The Y target is a fraction of the group's width, while the start offset above used its
        // height.
        cardOneMove.playTogether(
                ObjectAnimator.ofFloat(cardOne, View.TRANSLATION_X,
                        ViewUtils.getPercentOfWidth(mViewGroup, mCardCollisionCardOnePositionX)),
                ObjectAnimator.ofFloat(cardOne, View.TRANSLATION_Y,
                        ViewUtils.getPercentOfWidth(mViewGroup, mCardCollisionCardOnePositionY)),
                ObjectAnimator.ofFloat(cardOne, View.ROTATION, -25f));
        cardOneMove.setDuration(1L);
        // Card one jumps 200 ms after card two; 1 ms durations make both moves jumps.
        cardOneMove.setStartDelay(1200L);
        animatorsList.add(cardOneMove);

        AnimatorSet cardTwoMove = new AnimatorSet();
        cardTwoMove.playTogether(
                ObjectAnimator.ofFloat(cardTwo, View.TRANSLATION_X,
                        ViewUtils.getPercentOfWidth(mViewGroup, mCardCollisionCardTwoPositionX)),
                ObjectAnimator.ofFloat(cardTwo, View.TRANSLATION_Y,
                        ViewUtils.getPercentOfWidth(mViewGroup, mCardCollisionCardTwoPositionY)),
                ObjectAnimator.ofFloat(cardTwo, View.ROTATION, -25f));
        cardTwoMove.setDuration(1L);
        cardTwoMove.setStartDelay(1000L);
        animatorsList.add(cardTwoMove);

        // The overlay lifts from 1500 to 2300 ms, revealing both cards already in place.
        addFadeFromWhiteAnim(animatorsList, 1500);

        // Card two leaves from 2500 to 3500 ms, up and right to 45 degrees; card one follows from
        // 3000 to 4000 ms, up and left to -90 degrees.
        AnimatorSet cardTwoRemove = new AnimatorSet();
        cardTwoRemove.playTogether(
                ObjectAnimator.ofFloat(cardTwo, View.TRANSLATION_X,
                        ViewUtils.getPercentOfWidth(mViewGroup, 0.8f)),
                ObjectAnimator.ofFloat(cardTwo, View.TRANSLATION_Y,
                        ViewUtils.getPercentOfWidth(mViewGroup, -1.2f)),
                ObjectAnimator.ofFloat(cardTwo, View.ROTATION, 45f));
        cardTwoRemove.setDuration(1000L);
        cardTwoRemove.setStartDelay(2500);
        cardTwoRemove.setInterpolator(new AccelerateInterpolator());
        animatorsList.add(cardTwoRemove);

        AnimatorSet cardOneRemove = new AnimatorSet();
        cardOneRemove.playTogether(
                ObjectAnimator.ofFloat(cardOne, View.TRANSLATION_X,
                        ViewUtils.getPercentOfWidth(mViewGroup, -0.8f)),
                ObjectAnimator.ofFloat(cardOne, View.TRANSLATION_Y,
                        ViewUtils.getPercentOfWidth(mViewGroup, -1.2f)),
                ObjectAnimator.ofFloat(cardOne, View.ROTATION, -90f));
        cardOneRemove.setDuration(1000L);
        cardOneRemove.setStartDelay(3000L);
        cardOneRemove.setInterpolator(new AccelerateInterpolator());
        animatorsList.add(cardOneRemove);

        // One cycle ends at 4000 ms, when cardOneRemove finishes.
        animatorSet.playTogether(animatorsList);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarts the timeline on each end until stopAnimation removes this listener.
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
