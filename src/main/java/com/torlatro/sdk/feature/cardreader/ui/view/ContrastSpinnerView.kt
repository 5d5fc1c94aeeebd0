/*
 * Image view that shows a loading spinner chosen by theme when it is attached to a window. In high
 * contrast themes it shows a CircularProgressDrawable styled from theme attributes over a faint
 * background drawable. Otherwise it shows the animated vector spinner with no background. Each
 * attach builds and starts a fresh spinner, and detach stops whichever spinners exist.
 */
package com.torlatro.sdk.feature.cardreader.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.util.RepeatableAnimatedVectorDrawable
import com.torlatro.sdk.feature.tipping.ui.utils.isHighContrast
import com.torlatro.sdk.feature.tipping.ui.utils.obtainColor
import com.torlatro.sdk.feature.tipping.ui.utils.obtainDimension

class ContrastSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    /**
     * Set only by the high contrast branch; its animation runs until detach.
     */
    private var progressIcon: CircularProgressDrawable? = null

    private var spinnerAnimation: Animatable? = null

    init {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    /**
     * Stroke width and color come from theme attributes, with 0f and transparent passed as
     * defaults.
     */
    private fun contrastSpinner(): CircularProgressDrawable {
        return CircularProgressDrawable(context).apply {
            val strokeWidth =
                context.theme.obtainDimension(R.attr.contrast_image_stroke_width, 0f)
            setStrokeWidth(strokeWidth)

            val backgroundColor =
                context.theme.obtainColor(R.attr.contrast_color_on_primary, Color.TRANSPARENT)
            // Passing a single color keeps the arc in that one color instead of cycling through
            // several.
            setColorSchemeColors(backgroundColor)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (context.theme.isHighContrast()) {
            progressIcon = contrastSpinner().also { it.start() }
            setImageDrawable(progressIcon)
            setBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.bg_contrast_spinner)?.also {
                    // Integer division gives 51 out of 255.
                    it.alpha = 255 / 5 // 20%
                }
            )
        } else {
            spinnerAnimation = RepeatableAnimatedVectorDrawable(this, R.drawable.payment_onreader_spinner)
            // Removes any background, including one set in XML or left over from an earlier high
            // contrast attach.
            setBackgroundDrawable(null)
            spinnerAnimation?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Either field may be null, depending on which branch ran on attach.
        progressIcon?.stop()
        spinnerAnimation?.stop()
    }
}
