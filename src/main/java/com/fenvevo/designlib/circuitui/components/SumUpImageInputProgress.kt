/*
 * A FrameLayout that inflates a layout containing a loader image and spins that image while the
 * view is visible. Overriding setVisibility starts the rotation on VISIBLE and clears it for any
 * other state.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.fenvevo.designlib.circuitui.R

class SumUpImageInputProgress @JvmOverloads constructor(
        context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr) {

    /**
     * Lazy, so the lookup runs after init has inflated the layout that holds iv_loader.
     */
    private val loader: ImageView by lazy { findViewById<ImageView>(R.id.iv_loader) }
    /**
     * Pivots at half the image's own width and height, so it spins about its centre.
     */
    private val rotateAnimation: RotateAnimation = RotateAnimation(
            0.0f,
            360.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
    ).apply {
        duration = 1000L
        // -1 repeats forever. One full turn takes 1000 ms at constant speed because the
        // interpolator is linear.
        repeatCount = -1
        interpolator = AnimationUtils.loadInterpolator(
                context,
                android.R.anim.linear_interpolator
        )
    }

    init {
        inflate(context, R.layout.sumup_image_load_progress, this)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Setting VISIBLE again restarts the spin from 0 degrees.
        if (visibility == View.VISIBLE) {
            loader.startAnimation(rotateAnimation)
        } else {
            loader.clearAnimation()
        }
    }
}
