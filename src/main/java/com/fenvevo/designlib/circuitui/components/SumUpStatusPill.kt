/*
 * Renders a status pill: a centered text label on a tinted rounded background whose colors come
 * from a SumUpStatusStyle. The constructor reads the style attribute from XML or theme defaults
 * first, then setupView applies the text appearance, minimum height, gravity, colors and
 * horizontal padding, so readAttributes must run before setupView. Colors are set after the text
 * appearance so the style's text color wins over any color the appearance defines. setStyle can be
 * called later to recolor the pill, but it does not update the stored statusStyle field.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/**
 *  pill view widget.
 *
 *  Style options:
 *   - [SumUpStatusStyle.Confirm]
 *   - [SumUpStatusStyle.Neutral]
 *   - [SumUpStatusStyle.Notify]
 *   - [SumUpStatusStyle.Alert]
 *   - [SumUpStatusStyle.Promo]
 *   - [SumUpStatusStyle.Special]
 *
 *  Main Attributes:
 *   - sumupStatusStyle
 *
 * @attr sumupStatusStyle Style of the status pill
 */
class SumUpStatusPill : MaterialTextView {
    /**
     * Falls back to Neutral when the XML gives no style or an unknown value.
     */
    private var statusStyle = SumUpStatusStyle.Neutral

    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)
    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int) : super(context, attributes, defStyleAttr) {
        readAttributes(attributes, defStyleAttr)
        setupView()
    }

    private fun readAttributes(attributes: AttributeSet?, defStyle: Int) {
        val array = context.theme.obtainStyledAttributes(attributes, R.styleable.SumUpStatusPill, defStyle, 0)
        try {
            // Reads the enum's integer value, defaulting to the current style's value; for
            // example, 3 maps to Alert, while 9 matches nothing and keeps Neutral.
            val style = array.getInt(R.styleable.SumUpStatusPill_sumupStatusStyle, statusStyle.attributeValue)
            statusStyle = SumUpStatusStyle.values().firstOrNull { style == it.attributeValue } ?: statusStyle
        } finally {
            array.recycle()
        }
    }

    private fun setupView() {
        with(this) {
            TextViewCompat.setTextAppearance(this, R.style.SumUpTextBadgeLabel)
            minimumHeight = ViewUtils.dpToPx(resources, 24).toInt()
            gravity = Gravity.CENTER
            setStyle(statusStyle)
            setPadding(
                resources.getDimensionPixelSize(R.dimen.sumup_status_pill_padding),
                0,
                resources.getDimensionPixelSize(R.dimen.sumup_status_pill_padding),
                0
            )
        }
    }

    fun setStyle(style: SumUpStatusStyle) {
        with(context) {
            setTextColor(ViewUtils.getColorFromAttr(this, style.contentColor))
            // mutate gives this view its own drawable state, so tinting it does not recolor other
            // pills that share the same resource.
            val drawable = ViewUtils.getDrawable(this, R.drawable.sumup_status_pill_background_shape).mutate()
            DrawableCompat.setTint(drawable, ViewUtils.getColorFromAttr(this, style.colorAttributeRes))
            background = drawable
        }
    }

}
