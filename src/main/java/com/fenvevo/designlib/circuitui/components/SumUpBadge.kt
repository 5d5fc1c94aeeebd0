/*
 * Renders a small centered text badge whose text color and background come from a SumUpBadgeStyle
 * picked by the sumupBadgeStyle attribute. The init block resolves the style and recycles the
 * attributes. Then setupView applies the text appearance, minimum size, padding and colors, and
 * trims the text to three characters.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView
import com.fenvevo.android.logging.Log
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpBadgeStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils

public class SumUpBadge @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialTextView(context, attributes, defStyleAttr) {
    private var style: SumUpBadgeStyle = SumUpBadgeStyle.Neutral

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpBadge,
            defStyleAttr,
            0,
        )
        try {
            val styleValue = typedArray.getInt(
                R.styleable.SumUpBadge_sumupBadgeStyle,
                style.attributeValue,
            )
            // An integer that matches no style's attributeValue falls back to the current style,
            // Neutral. A missing attribute yields Neutral's own value through the default above.
            style = SumUpBadgeStyle.values().firstOrNull { it.attributeValue == styleValue } ?: style
        } finally {
            typedArray.recycle()
        }
        setupView()
    }

    private fun setupView() {
        TextViewCompat.setTextAppearance(this, R.style.SumUpTextBadgeLabel)
        // A minimum of 24 dp in both height and width, converted through ViewUtils.dpToPx, keeps
        // short badges from shrinking below that size.
        minimumHeight = ViewUtils.dpToPx(resources, 24).toInt()
        minimumWidth = ViewUtils.dpToPx(resources, 24).toInt()
        gravity = Gravity.CENTER
        setStyle(style)
        setPaddingRelative(
            resources.getDimensionPixelSize(R.dimen.sumup_status_badge_padding),
            0,
            resources.getDimensionPixelSize(R.dimen.sumup_status_badge_padding),
            0,
        )
        setMaxTextLength()
    }

    /**
     * Applies the given style's content color and background drawable directly to this view.
     */
    public fun setStyle(style: SumUpBadgeStyle) {
        setTextColor(ViewUtils.getColorFromAttr(context, style.contentColor))
        background = ViewUtils.getDrawable(context, style.backgroundDrawableRes)
    }

    private fun setMaxTextLength() {
        // Runs only during setupView, so it checks only the text present at construction. For
        // example, "12345" is logged as an error and cut to "123".
        if (this.text.length > 3) {
            Log.e("Badge text cannot exceed 3 characters")
            this.text = this.text.take(3)
        }
    }
}
