/*
 * A MaterialButton restyled for solo hardware, with a transparent background, one centered line, a
 * fixed text size, width limits, horizontal padding, and one colour state list shared by text and
 * icon. All styling happens in init, which runs after the superclass constructor has read XML
 * attributes. Because of that, the text and icon checked there already reflect the layout.
 */
package com.fenvevo.designlib.soloui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.button.MaterialButton
import com.fenvevo.android.logging.Log
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.utils.ViewUtils
import com.fenvevo.designlib.soloui.R as SoloR

/**
 * Nano button for SOLO hardware.
 *
 * The maximum number of chars allowed is 20.
 */
class SumUpSoloButtonNano : MaterialButton {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        setBackgroundColor(
            ViewUtils.getColorFromAttr(context, R.attr.circuitUi_tokens_background_Transparent),
        )
        gravity = Gravity.CENTER
        maxLines = MAX_LINES
        isAllCaps = false
        isClickable = true
        isFocusable = true

        textSize = ViewUtils.pxToSp(
            resources,
            resources.getDimension(SoloR.dimen.solo_ui_button_nano_text_size),
        )

        maxWidth = ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.sumupButtonMaxWidth).toInt()
        val minWidth: Int = context.getDimensionAsInt(R.dimen.button_min_width)
        setMinWidth(minWidth)
        // Sets both the TextView minimum and the View minimum, so neither measuring limit drops
        // below button_min_width.
        setMinimumWidth(minWidth)

        val nanoPadding = context.getDimensionAsInt(SoloR.dimen.solo_ui_button_nano_padding)
        setPadding(nanoPadding, 0, nanoPadding, 0)

        updateTextColor(SoloR.color.sumup_btn_solo_nano_colors)
        updateIconConfiguration(SoloR.color.sumup_btn_solo_nano_colors)
        checkTextLength()
    }

    /**
     * Checks only the text present at construction; later text changes are not measured. Text
     * longer than 20 characters logs an error and is kept.
     */
    private fun checkTextLength() {
        if (text.length > MAX_TEXT_LENGTH) {
            Log.e("Button text cannot exceed 20 characters")
        }
    }

    private fun updateTextColor(@ColorRes colorRes: Int) {
        setTextColor(AppCompatResources.getColorStateList(context, colorRes))
    }

    private fun updateIconConfiguration(@ColorRes colorRes: Int) {
        // Padding, size and tint are applied only for start or end icon gravity; with any other
        // gravity the icon stays as MaterialButton configured it.
        if (iconGravity == ICON_GRAVITY_START || iconGravity == ICON_GRAVITY_END) {
            iconPadding = context.getDimensionAsInt(SoloR.dimen.solo_ui_button_nano_text_margin)
            resizeIcon(icon)
            updateIconColor(colorRes)
        }
    }

    private fun updateIconColor(@ColorRes colorRes: Int) {
        iconTint = AppCompatResources.getColorStateList(context, colorRes)
    }

    private fun resizeIcon(drawable: Drawable?) {
        if (drawable == null) return
        val iconSize = context.getDimensionAsInt(SoloR.dimen.solo_ui_button_nano_icon_size)
        // Wraps the icon in a one-layer LayerDrawable so layer 0 can be forced to the square
        // solo_ui_button_nano_icon_size, whatever the drawable's intrinsic size. A null icon is
        // left unchanged.
        val layerDrawable = LayerDrawable(arrayOf(drawable))
        layerDrawable.setLayerSize(0, iconSize, iconSize)
        icon = layerDrawable
    }

    companion object {
        private const val MAX_LINES = 1
        private const val MAX_TEXT_LENGTH = 20
    }
}
