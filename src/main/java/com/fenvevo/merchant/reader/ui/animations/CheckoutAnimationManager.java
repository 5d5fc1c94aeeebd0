/*
 * Runs at most one checkout hint animation at a time over a card reader image: animate maps the
 * animation type to a controller subclass and starts it, and stopAnimation winds it down. A stop
 * calls the controller's own stop, fades every other child of the group to transparent with a
 * removal listener attached, brings the reader image back to full opacity, then notifies and
 * clears the queued listeners. The controller field and mIsStopping are the shared state: animate
 * refuses while a controller is set, and stop requests made during a stop only queue their
 * listener.
 */
package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.serverdriven.model.Animation;
import com.fenvevo.merchant.reader.util.CheckoutAnimUtils;
import com.fenvevo.merchant.reader.models.Reader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CheckoutAnimationManager {

    private final Context mContext;
    private final ViewGroup mViewGroup;
    // The base image of the card reader
    private final View mBaseReaderView;
    /**
     * Set by a successful animate and cleared only when the stop sequence finishes;
     * isShowingAnimation reports on it.
     */
    private CheckoutAnimationController mCheckoutAnimationController;
    private List<AnimationStopListener> mStopListeners = new ArrayList<>();

    public static final String TYPE_PIN_ENTRY = "pin_entry";
    public static final String TYPE_CARD_INSERTION = "card_insertion";
    public static final String TYPE_PROCESSING = "processing";
    public static final String TYPE_DOUBLE_TAP = "double_tap";
    public static final String TYPE_CARD_COLLISION = "card_collision";
    public static final String OPTION_SWIPE = "swipe";
    public static final String OPTION_DIP = "dip";
    public static final String OPTION_TAP = "tap";

    public CheckoutAnimationManager(Context context, ViewGroup viewGroup, View baseReaderView) {
        mViewGroup = viewGroup;
        mBaseReaderView = baseReaderView;
        mContext = context;
    }

    public boolean animate(Reader.Type type, Animation animation) {
        Objects.toString(type);
        Objects.toString(animation);

        // Also throws while an earlier animation is still fading out after a stop request.
        if (mCheckoutAnimationController != null) {
            throw new IllegalStateException("Can not start animation, animation already in progress");
        }

        // SOLO readers get no animation; false means nothing was started and the controller stays
        // null.
        if (type == Reader.Type.SOLO) {
            return false;
        }
        switch (animation.getType()) {
            case TYPE_PIN_ENTRY:
                mCheckoutAnimationController = new PinEntryAnimationController(mContext, mViewGroup, mBaseReaderView);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;
            case TYPE_CARD_INSERTION:
                // Only the insertion controller also receives the reader type.
                mCheckoutAnimationController = new InsertCardAnimationController(mContext, mViewGroup, mBaseReaderView, type);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;
            case TYPE_PROCESSING:
                mCheckoutAnimationController = new ProcessingAnimationController(mContext, mViewGroup, mBaseReaderView);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;
            case TYPE_DOUBLE_TAP:
                mCheckoutAnimationController = new DoubleTapAnimationController(mContext, mViewGroup, mBaseReaderView);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;
            case TYPE_CARD_COLLISION:
                mCheckoutAnimationController = new CardCollisionAnimationController(mContext, mViewGroup, mBaseReaderView);
                mCheckoutAnimationController.startAnimation(animation.getOptions());
                return true;
        }

        // Unknown types leave no controller set, so a later animate is still allowed.
        Log.e("Unknown animation " + animation.getType());
        return false;
    }

    public boolean isShowingAnimation() {
        return mCheckoutAnimationController != null;
    }

    public interface AnimationStopListener {
        void onStopComplete(boolean wasForced);
    }

    /**
     * True from the first stopAnimation until notifyStopListeners, so the fade-out runs once per
     * stop.
     */
    public boolean mIsStopping;

    public void notifyStopListeners() {
        // State is reset before the callbacks, so a listener can start a new animation from
        // onStopComplete.
        mCheckoutAnimationController = null;
        mIsStopping = false;
        mBaseReaderView.bringToFront();

        // Newest first: listeners A, B, C added in that order are called C(false), B(true),
        // A(true).
        for (int i = mStopListeners.size() - 1; i >= 0; i--) {
            if (i == mStopListeners.size() - 1) {
                // Only the most recently added listener is notified as not forced
                mStopListeners.get(i).onStopComplete(false);
            } else {
                mStopListeners.get(i).onStopComplete(true);
            }
        }
        mStopListeners.clear();
    }

    public synchronized void stopAnimation(AnimationStopListener animationStopListener) {
        // A null listener still triggers the stop; it just isn't queued.
        if (animationStopListener != null) {
            mStopListeners.add(animationStopListener);
        }

        // Later calls during a stop only queue their listener, which the first stop's completion
        // then notifies.
        if (mIsStopping) {
            return;
        } else {
            mIsStopping = true;
        }

        // With no controller, for example a stop with nothing started, the fade pass and
        // notification still run.
        if (mCheckoutAnimationController != null) {
            mCheckoutAnimationController.stopAnimation();
        }

        ArrayList<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            View view = mViewGroup.getChildAt(i);
            // Matched by id, as in removeViews; the reader image fades back to full opacity only
            // if it was dimmed.
            if (view.getId() == mBaseReaderView.getId()) {
                if (view.getAlpha() != 1f) {
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 1f);
                    fadeIn.setInterpolator(new DecelerateInterpolator());
                    animatorList.add(fadeIn);
                }
            } else {
                // The fade starts from the current alpha, so an already transparent child still
                // gets the removal listener.
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
                fadeOut.setInterpolator(new DecelerateInterpolator());
                animatorList.add(fadeOut);
                CheckoutAnimUtils.addRemoveViewListener(view, fadeOut);
            }
        }

        // Nothing to fade, such as only an opaque reader image, so listeners are notified at once,
        // inside this call.
        if (animatorList.size() == 0) {
            notifyStopListeners();
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // No duration is set, so each fade uses the platform default of 300 ms.
        animatorSet.playTogether(animatorList);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                notifyStopListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
