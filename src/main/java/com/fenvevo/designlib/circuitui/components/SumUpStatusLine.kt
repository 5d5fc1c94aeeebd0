/*
 * A compound view that shows a line of text beside an optional icon, which is tinted to match a
 * status style. The constructor inflates its layout into itself and then reads the text, style and
 * icon from XML attributes. Both setStyle and setIcon repaint through updateIcon, using the
 * current style and drawable together. The style attribute is read before the icon attribute, so
 * the first paint already uses the chosen style's colours.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.use
import androidx.core.graphics.drawable.DrawableCompat

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils

class SumUpStatusLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up lazily, because the child views exist only after the inflate call in init.
     */
    private val textTextView by lazy {
        findViewById<TextView>(R.id.status_line_text)
    }

    private val iconImageView by lazy {
        findViewById<ImageView>(R.id.status_line_icon)
    }

    /**
     * Stays Neutral when the XML style value matches no SumUpStatusStyle entry.
     */
    private var style: SumUpStatusStyle = SumUpStatusStyle.Neutral
    private var iconDrawable: Drawable? = null

    init {
        inflate(context, R.layout.sumup_status_line, this)

        context.theme.obtainStyledAttributes(attrs, R.styleable.SumUpStatusLine, defStyleAttr, 0).use {
            setText(it.getText(R.styleable.SumUpStatusLine_sumupStatusLineText))

            // Defaults to the current style's own value, so a missing attribute leaves Neutral in
            // place.
            val styleValue = it.getInt(
                R.styleable.SumUpStatusLine_sumupStatusStyle,
                style.attributeValue
            )

            SumUpStatusStyle.values().firstOrNull { it.attributeValue == styleValue }?.apply {
                style = this
            }

            // The default -1 matches no Icon, so when the attribute is absent setIcon(null) clears
            // both the icon and its background.
            val iconValue = it.getInt(R.styleable.SumUpStatusLine_sumupStatusLineIcon, -1)
            val icon = Icon.values().firstOrNull { it.attributeValue == iconValue }
            setIcon(icon)
        }
    }

    fun getText(): CharSequence {
        return textTextView.text
    }

    fun setText(text: CharSequence?) {
        textTextView.text = text
    }

    fun setStyle(style: SumUpStatusStyle) {
        this.style = style
        updateIcon()
    }

    fun setIcon(icon: Icon?) {
        iconDrawable = icon?.let { AppCompatResources.getDrawable(context, it.iconResId) }
        updateIcon()
    }

    /**
     * Mutates before tinting, so the tint does not reach other users of the same drawable
     * resource. With no icon, both the background and the image are set to null.
     */
    private fun updateIcon() {
        iconImageView.apply {
            val iconBackgroundShape = iconDrawable?.let {
                ViewUtils
                    .getDrawable(context, R.drawable.sumup_status_line_icon_background_shape)
                    .mutate()
                    .also { DrawableCompat.setTint(it, ViewUtils.getColorFromAttr(context, style.contentColor)) }
            }

            background = iconBackgroundShape

            val drawable = iconDrawable?.let {
                val drawable = iconDrawable?.mutate()?.also {
                    DrawableCompat.setTint(it, ViewUtils.getColorFromAttr(context, style.colorAttributeRes))
                }
                drawable
            }
            setImageDrawable(drawable)
        }
    }

    /**
     * An XML value of 3 selects PaidOut.
     */
    enum class Icon(internal val attributeValue: Int, internal val iconResId: Int) {
        Alert(0, iconResId = R.drawable.sumup_ic_alert_16),
        Confirm(1, iconResId = R.drawable.sumup_ic_confirm_16),
        Notify(2, iconResId = R.drawable.sumup_ic_notify_16),
        PaidOut(3, iconResId = R.drawable.sumup_ic_paid_out_16),
        Refunded(4, iconResId = R.drawable.sumup_ic_refunded_16),
        Time(5, iconResId = R.drawable.sumup_ic_time_16),
        Info(6, iconResId = R.drawable.sumup_ic_info_16),
        Transit(7, iconResId = R.drawable.sumup_ic_transit_16)
    }
}
