/*
 * Wraps a progress indicator inflated into this view. It sizes the indicator from XML attributes
 * once in init and colors its track and indicator from the current ComponentTheme in applyTheme.
 * Both colors are themed properties, so assigning either one reapplies the theme immediately.
 */
package com.s.kr

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.stripe.cots.R
import com.s.ku.CircularProgressBinding

internal class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ThemeableView(context, attrs) {

    private val binding = CircularProgressBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    private val indicator = binding.progressIndicator

    var indicatorColor: ThemeColor by themed(ThemeColor.Primary)
    var trackColor: ThemeColor by themed(ThemeColor.Base3)

    init {
        // Only positive sizes are applied, so a missing or zero attribute leaves the indicator's
        // own size, track thickness and corner radius unchanged.
        styleReader.getDimensionPixelSize(
            R.styleable.StripeCircularProgressIndicator,
            R.styleable.StripeCircularProgressIndicator_progressIndicatorSize,
        ).takeIf { it > 0 }?.run { indicator.indicatorSize = this }

        styleReader.getDimensionPixelSize(
            R.styleable.StripeCircularProgressIndicator,
            R.styleable.StripeCircularProgressIndicator_progressTrackThickness,
        ).takeIf { it > 0 }?.run { indicator.trackThickness = this }

        styleReader.getDimensionPixelSize(
            R.styleable.StripeCircularProgressIndicator,
            R.styleable.StripeCircularProgressIndicator_progressTrackCornerRadius,
        ).takeIf { it > 0 }?.run { indicator.trackCornerRadius = this }
    }

    override fun applyTheme(theme: ComponentTheme) {
        // A color the theme lacks leaves the indicator's previous color in place.
        theme.colorOrNull(trackColor)?.toInt()?.let { indicator.trackColor = it }
        theme.colorOrNull(indicatorColor)?.toInt()?.let { indicator.setIndicatorColor(it) }
    }
}
