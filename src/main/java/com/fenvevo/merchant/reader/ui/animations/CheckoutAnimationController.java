/*
 * Base for the checkout hint animations: after injection it picks one set of layout fractions
 * (card size, LED spots, tap, swipe, dip and collision card positions, and PIN star spots)
 * depending on whether a 3G reader is saved, and subclasses apply them to the shared view group.
 * It also supplies building blocks: image views added to the group, a full-size overlay in the
 * theme's background colour, fade animators for that overlay appended to a caller's list, and
 * removal of every child but the base reader image. addFadeToWhiteView must run before either
 * overlay animator is built, since both target the overlay field.
 */
package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.merchant.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class CheckoutAnimationController {

    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;

    @Inject
    public CardReaderHelper mCardReaderHelper;

    public final Context mContext;
    public ViewGroup mViewGroup;
    public final View mBaseImageView;

    /**
     * Fractions of the view group's size; mCardSize 0.4, for example, is passed to addImageView as
     * the width fraction of a card.
     */
    public float mCardSize;
    public float mLedBasePositionX;
    public float mLedDistance;
    public float mLedPositionY;

    public float mTapCardPositionY;
    public float mSwipeCardPositionY;

    public int mDipCardRotation;
    public float mDipCardPositionX;
    public float mDipCardPositionY;
    public float mDipCardTranslationY;

    public float mCardCollisionCardOnePositionX;
    public float mCardCollisionCardOnePositionY;
    public float mCardCollisionCardTwoPositionX;
    public float mCardCollisionCardTwoPositionY;

    public float mPinEntryLeftStarPositionX;
    public float mPinEntryRightStarPositionX;
    public float mPinEntryStarPositionY;

    /**
     * Null until addFadeToWhiteView runs; each call replaces it with a new view.
     */
    private View mFadeToWhiteView;


    public abstract void startAnimation(List<String> options);

    public abstract void stopAnimation();

    public CheckoutAnimationController(Context context, ViewGroup viewGroup, View baseImageView) {
        // Injection runs first because the branch below reads both injected fields.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);

        mContext = context;
        mViewGroup = viewGroup;
        mBaseImageView = baseImageView;

        // Decided once per controller; saving another reader later does not change an existing
        // controller's fractions.
        if (mCardReaderHelper.isThreeGReaderSaved(mReaderPreferencesManager)) {
            mCardSize = 0.4f;

            mLedBasePositionX = 0.35f;
            mLedDistance = 0.095f;
            mLedPositionY = 0.135f;

            mTapCardPositionY = 0.2f;
            mSwipeCardPositionY = 0.0f;

            mDipCardRotation = 90;
            mDipCardPositionX = 0.3f;
            mDipCardPositionY = 3.2f;
            mDipCardTranslationY = 0.8f;
            mCardCollisionCardOnePositionX = 0.3f;
            mCardCollisionCardOnePositionY = 0.17f;
            mCardCollisionCardTwoPositionX = 0.31f;
            mCardCollisionCardTwoPositionY = 0.09f;

            mPinEntryLeftStarPositionX = 0.36f;
            mPinEntryRightStarPositionX = 0.56f;
            mPinEntryStarPositionY = 0.24f;
        } else {
            mCardSize = 0.55f;

            mTapCardPositionY = 0.28f;
            mSwipeCardPositionY = 0.13f;

            mDipCardRotation = 270;
            mDipCardPositionX = 0.225f;
            mDipCardPositionY = -0.5f;
            mDipCardTranslationY = 0.12f;

            mCardCollisionCardOnePositionX = 0.23f;
            mCardCollisionCardOnePositionY = 0.35f;
            mCardCollisionCardTwoPositionX = 0.25f;
            mCardCollisionCardTwoPositionY = 0.24f;

            mLedBasePositionX = 0.344f;
            mLedDistance = 0.095f;
            mLedPositionY = 0.82f;

            mPinEntryLeftStarPositionX = 0.34f;
            mPinEntryRightStarPositionX = 0.58f;
            mPinEntryStarPositionY = 0.415f;
        }
    }

    /**
     * Overlay alpha goes from 1 to 0 over 800 ms after the delay, accelerating so the reveal is
     * quickest at the end; the caller starts it.
     */
    public void addFadeFromWhiteAnim(ArrayList<Animator> animatorsList, int delay) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mFadeToWhiteView, View.ALPHA, 1f, 0f);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setStartDelay(delay);
        fadeIn.setDuration(800L);
        animatorsList.add(fadeIn);
    }

    public void addFadeToWhiteAnim(List<Animator> animatorList, int delay) {
        // Overlay alpha goes from 0 to 1 over 600 ms, decelerating so the cover-up is quickest at
        // the start.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mFadeToWhiteView, View.ALPHA, 0f, 1f);
        fadeIn.setStartDelay(delay);
        fadeIn.setDuration(600L);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        animatorList.add(fadeIn);
    }

    public void addFadeToWhiteView() {
        mFadeToWhiteView = new View(mContext);
        mViewGroup.addView(mFadeToWhiteView);
        // Added and raised last so it covers every child added before it.
        mFadeToWhiteView.bringToFront();
        DrawableUtils
                .setColoredDrawableBackground(mFadeToWhiteView, R.drawable.generic_rectangle, R.attr.sumupColorBackground);
        // Layout params exist only after addView; the overlay is the group's full width and 1.5
        // times its height.
        mFadeToWhiteView.getLayoutParams().width = ViewUtils.getPercentOfWidth(mViewGroup, 1f);
        mFadeToWhiteView.getLayoutParams().height = ViewUtils.getPercentOfHeight(mViewGroup, 1.5f);
        mFadeToWhiteView.setAlpha(0f);
    }

    public ImageView addImageView(int drawableRes, float percentageOfWidth) {
        // No layout rule is set here; CardCollisionAnimationController places its cards with
        // translations.
        AppCompatImageView imageView = new AppCompatImageView(mContext);
        mViewGroup.addView(imageView);
        imageView.setImageResource(drawableRes);
        ViewUtils.resizeImageView(imageView, percentageOfWidth);
        return imageView;
    }

    public void removeViews() {
        // iterate backwards so removing a child doesn't skip the next one
        for (int i = mViewGroup.getChildCount() - 1; i >= 0; i--) {
            // Matched by id: if the base image has no id, every other id-less child is kept too,
            // and any child sharing its id survives.
            if (mViewGroup.getChildAt(i).getId() != mBaseImageView.getId()) {
                mViewGroup.removeViewAt(i);
            }
        }
    }
}
