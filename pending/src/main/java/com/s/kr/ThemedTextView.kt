/*
 * Themed text view that wraps a TextView from HeaderViewBinding, configures it once from
 * StripeHeader attributes and colors it with the theme's textColor. When ellipsize is on, every
 * text change requests layout, and onMeasure caps maxLines at the number of lines that fit the
 * given height, so overflowing text ends in an ellipsis. The last applied theme is cached so that
 * setTextAppearance can restore the theme color after an appearance changes it.
 */
package com.s.kr

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.stripe.cots.R
import com.ui.databinding.HeaderViewBinding
import kotlin.math.min
import kotlin.properties.Delegates

internal class ThemedTextView(
    context: Context,
    attrs: AttributeSet?,
) : ThemeableView(
    context, attrs,
) {

    var textColor by themedColor(
        R.styleable.StripeHeader,
        R.styleable.StripeHeader_textThemeColor,
        ThemeColor.Base9,
    )
    /**
     * Set by applyTheme; setTextAppearance falls back to ThemeFinder while this is still null.
     */
    private var theme: ComponentTheme? = null
    private val binding = HeaderViewBinding.inflate(
        LayoutInflater.from(context),
        this,
    )

    private val textView = binding.textView

    private val autoSize = styleReader.getBoolean(R.styleable.StripeHeader, R.styleable.StripeHeader_autoSize, false)

    private val ellipsize = styleReader.getBoolean(R.styleable.StripeHeader, R.styleable.StripeHeader_ellipsize, false)

    /**
     * Int.MAX_VALUE marks an absent attribute, which maxLinesLimit treats as not set.
     */
    private val maxLinesAttr = styleReader.getIntFor(R.styleable.StripeHeader, R.styleable.StripeHeader_maxLines, Int.MAX_VALUE)

    /**
     * With ellipsize on, new text forces a new measure so that onMeasure can recompute maxLines.
     */
    var text by Delegates.observable(null as CharSequence?) { _, _, new ->
        textView.text = new

        if (ellipsize) requestLayout()
    }

    init {
        text = styleReader.getText(android.R.attr.text)

        applyAppearance()

        if (autoSize) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            textView.maxLines = maxLinesLimit()
        }

        textView.ellipsize = if (ellipsize) {
            TextUtils.TruncateAt.END
        } else {
            null
        }

        styleReader.getInt(
            android.R.attr.breakStrategy,
            -1,
        ).takeIf { it != -1 }?.run { textView.breakStrategy = this }
    }

    private fun applyAppearance() {
        setTextAppearance(
            styleReader
                .getResourceId(
                    R.styleable.StripeHeader,
                    R.styleable.StripeHeader_textAppearance,
                    R.style.Stripe_UiComponents_TextAppearance_Header_Default,
                ),
        )
        styleReader.getInt(
            android.R.attr.gravity,
            -1,
        ).takeIf { it != -1 }?.run { textView.gravity = this }
    }

    override fun applyTheme(theme: ComponentTheme) {
        this.theme = theme
        textView.setTextColor(theme.color(textColor))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (this.ellipsize) {
            val availableLines = maxLinesLimit()
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            // This is the height from the parent minus this view's vertical padding. With
            // UNSPECIFIED there is no bound, and maxLines is left alone.
            val availableHeight = if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
                (MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom)
            } else {
                Int.MAX_VALUE
            }
            val lineHeight = textView.lineHeight
            if (lineHeight > 0 && availableHeight < Int.MAX_VALUE) {
                // Example: AT_MOST 100 px with padding 10 + 10 and a lineHeight of 24 gives 80 /
                // 24 = 3 lines, which is then capped by maxLinesLimit. A height under one line
                // gives 0 and keeps the previous maxLines.
                val maxLines = availableHeight / lineHeight
                if (maxLines > 0) {
                    textView.maxLines = min(maxLines, availableLines)
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * An explicit maxLines takes precedence, autoSize alone means 1 line, and otherwise there is
     * no limit.
     */
    private fun maxLinesLimit(): Int {
        return when {
            maxLinesAttr != Int.MAX_VALUE -> maxLinesAttr
            autoSize -> 1
            else -> Int.MAX_VALUE
        }
    }

    fun setTypeface(font: Int) {
        textView.typeface = ResourcesCompat.getFont(context, font)
    }

    /**
     * Applies a text appearance to the inner TextView. The appearance may replace the text color,
     * so the cached or found theme is applied again afterward to restore textColor.
     */
    fun setTextAppearance(appearance: Int) {
        TextViewCompat.setTextAppearance(textView, appearance)
        (theme ?: ThemeFinder.find(this))?.let { applyTheme(it) }
    }

    companion object
}
