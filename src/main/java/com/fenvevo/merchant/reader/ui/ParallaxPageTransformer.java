/*
 * Gives the pages of a ViewPager a parallax effect by shifting chosen child views sideways while a
 * page scrolls. Callers register child view ids with addViewToParallax, each with optional enter
 * and exit divisors. transformPage runs every registered entry against each page whose position
 * lies in [-1, 1]. applyParallaxEffect finds the child, flips the sign for right-to-left layouts
 * and sets its translation to position times page width divided by the chosen divisor.
 */
package com.fenvevo.merchant.reader.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    /**
     * Entries are applied in registration order; two entries for the same id both write the
     * translation, and the later one wins.
     */
    private List<ParallaxTransformInformation> mViewsToParallax = new ArrayList<>();
    private static final int EFFECT_ANIMATION_DIRECTION = -1;
    private static final int EFFECT_ANIMATION_DIRECTION_RTL = 1;
    private boolean mIsLayoutDirectionRtl;

    public ParallaxPageTransformer(boolean isLayoutDirectionRtl) {
        mIsLayoutDirectionRtl = isLayoutDirectionRtl;
    }

    private void applyParallaxEffect(View view, float position,
                                     ParallaxTransformInformation parallaxTransformInformation,
                                     boolean calculateExitEffect) {
        int viewWidth = view.getWidth();
        if (view.findViewById(parallaxTransformInformation.mResource) != null) {
            // We have to correct the direction in which we apply the effect for RTL layouts.
            int direction = (mIsLayoutDirectionRtl ? EFFECT_ANIMATION_DIRECTION_RTL :
                    EFFECT_ANIMATION_DIRECTION);
            //Makes the images more relative to the orientation they are rendered in
            float changeInPosition = position * direction;
            // When position is above 0 the enter divisor is used, otherwise the exit divisor; a
            // null divisor leaves the translation untouched. Example: width 1080, divisor 2f,
            // position 0.5, left-to-right: -0.5 * 540 = -270 pixels.
            if (calculateExitEffect && parallaxTransformInformation.mParallaxEnterEffect != null) {
                view.findViewById(parallaxTransformInformation.mResource).setTranslationX(
                        changeInPosition * (viewWidth / parallaxTransformInformation.mParallaxEnterEffect));
            } else if (!calculateExitEffect && parallaxTransformInformation.mParallaxExitEffect != null) {
                view.findViewById(parallaxTransformInformation.mResource).setTranslationX(
                        changeInPosition * (viewWidth / parallaxTransformInformation.mParallaxExitEffect));
            }
        }
    }

    public ParallaxPageTransformer addViewToParallax(@NonNull ParallaxTransformInformation parallaxTransformInformation) {
        mViewsToParallax.add(parallaxTransformInformation);
        return this;
    }

    @Override
    public void transformPage(View page, float position) {
        // Returning early also keeps whatever translation was last applied, rather than resetting
        // it.
        if (position < -1 || position > 1) {
            // If we are way out of visible bounds we leave here as we don't want any animation calculations.
            return;
        }
        for (ParallaxTransformInformation parallaxTransformInformation : mViewsToParallax) {
            applyParallaxEffect(page, position, parallaxTransformInformation, position > 0);
        }
    }

    public static class ParallaxTransformInformation {
        public int mResource;
        public Float mParallaxEnterEffect;
        public Float mParallaxExitEffect;

        public ParallaxTransformInformation(int resource, @Nullable Float parallaxEnterEffect, @Nullable Float parallaxExitEffect) {
            mResource = resource;
            mParallaxEnterEffect = parallaxEnterEffect;
            mParallaxExitEffect = parallaxExitEffect;
        }
    }
}
