/*
 * Scales, shifts and fades ViewPager pages by their position relative to the centre, hiding pages
 * more than one page width away.
 */
package com.zalsavel.ui.transitions

import android.view.View
import androidx.viewpager.widget.ViewPager

class ZoomOutPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        // Positions below -1 or above 1 are fully off-screen, so those pages are made transparent.
        if (position < -1) //[-Infinity,-1)
        //This page is way off-screen to the left.
            view.alpha = 0f
        else if (position <= 1) {
            val MIN_SCALE = 0.95f
            // Scale never drops below 0.95; e.g. position 0.02 gives 0.98, and position 0.5 gives
            // 0.95.
            val scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position))
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            val horzMargin = pageWidth * (1 - scaleFactor) / 2
            // Left pages shift by horzMargin minus half of vertMargin; right pages shift by
            // horzMargin plus half of it.
            if (position < 0) {
                view.translationX = horzMargin - vertMargin / 2
            } else {
                view.translationX = horzMargin + vertMargin / 2
            }
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
            // The factor (1 - 1f) is zero, so alpha always evaluates to 1 within this range.
            view.alpha = (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - 1f) + 1f
        } else
            view.alpha = 0f
    }
}
