/*
 * Draws a Bluetooth scanning pulse inside a RelativeLayout: three rings at 0.6 size each start
 * after a staggered delay and then repeatedly grow to 1.55 times while fading out, beneath a
 * static ring and a small Bluetooth icon added on top. init must run before startScanAnimation
 * because it stores the parent group and creates the main-thread Handler that schedules the rings.
 * The shared mIsScanRunning flag is read at the end of every ring cycle, so stopScanAnimation lets
 * each ring finish its current cycle and leaves the views in the group.
 */
package com.fenvevo.merchant.reader.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.merchant.reader.util.ViewUtils;

import javax.inject.Inject;

public class BtScanAnimationController {
    private static final int NUM_OF_RINGS = 3;
    /**
     * Milliseconds per expand-and-fade cycle; with the 666 ms stagger, the three rings start about
     * a third of a cycle apart.
     */
    private static final int RING_EXPAND_DURATION = 2000;

    @Inject
    public BtScanAnimationController() {
    }

    /**
     * Read once from the reader module's shared state; the Handler's looper and every added view
     * use it.
     */
    public Context mContext = ReaderModuleCoreState.Instance().getContext();
    private ViewGroup mViewGroup;
    private Handler mHandler;

    private boolean mIsScanRunning;

    public void init(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
        // Main looper, so ring starts and restarts run on the UI thread.
        mHandler = new Handler(mContext.getMainLooper());
    }

    public void startScanAnimation() {
        mIsScanRunning = true;

        Drawable ringDrawable = DrawableUtils.getColoredDrawable(mContext, R.drawable.generic_circle, R.attr.colorPrimary);
        Drawable bluetoothDrawable = AppCompatResources.getDrawable(mContext, R.drawable.sumup_vector_bluetooth);

        ImageView imageView;
        for (int i = 0; i < NUM_OF_RINGS; i++) {
            imageView = addCenteredImageView(ringDrawable, 0.6f);
            // Delays of 0, 666 and 1332 ms for i = 0, 1, 2.
            startRingWithDelay(imageView, 666 * i);
        }

        // Static ring added after the looping ones so it sits above them at their starting size.
        addCenteredImageView(ringDrawable, 0.6f);
        addCenteredImageView(bluetoothDrawable, 0.15f);

    }

    public void stopScanAnimation() {
        // Running cycles are not cancelled; the flag is only checked in onAnimationEnd before a
        // restart.
        mIsScanRunning = false;
    }

    private void startRingWithDelay(final View view, int delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                expandAndFade(view);
            }
        }, delay);
    }

    private void expandAndFade(final View view) {
        final AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator fade = ObjectAnimator.ofFloat(view, View.ALPHA, 0.8f, 0);
        // Accelerating fade from 0.8 leaves most of the drop for the end of the 2000 ms growth.
        fade.setInterpolator(new AccelerateInterpolator());
        fade.setDuration(RING_EXPAND_DURATION);

        AnimatorSet scaleAnim = new AnimatorSet();
        scaleAnim.setDuration(RING_EXPAND_DURATION);
        scaleAnim.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1, 1.55f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1, 1.55f));

        animatorSet.playTogether(fade, scaleAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!mIsScanRunning) // break the loop on the screen
                    return;
                // Restart is posted, so the set starts again after this end callback returns.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        animatorSet.start();
                    }
                });
            }
        });
        animatorSet.start();
    }


    public ImageView addCenteredImageView(Drawable drawable, float percentageOfWidth) {
        AppCompatImageView imageView = new AppCompatImageView(mContext);
        mViewGroup.addView(imageView);
        // we need to do this after adding the view to the ParentView, so the LayoutParams can be found
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // -1 is RelativeLayout.TRUE, which turns the centering rule on; the cast above requires
        // mViewGroup to be a RelativeLayout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        imageView.setLayoutParams(layoutParams);

        imageView.setImageDrawable(drawable);
        ViewUtils.resizeImageView(imageView, percentageOfWidth);
        return imageView;
    }
}
