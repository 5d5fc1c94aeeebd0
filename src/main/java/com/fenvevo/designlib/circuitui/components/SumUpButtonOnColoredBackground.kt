package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

/**
 * Implementation of the Button On Colored Background component.
 * It's designed to be placed over a colored background.
 *
 * Contains support for the type of the button and the color of the background. Both are read from the XML attributes.
 */
class SumUpButtonOnColoredBackground(context: Context, attrs: AttributeSet) : SumUpButtonBase(context, attrs) {

    /**
     * Derived from type on every read, so it can't go stale when type changes.
     */
    override val textColorRes: Int
        @ColorRes get() = type.textColorRes

    /**
     * Private and only set from XML attributes during construction.
     */
    private var type = ButtonOnColoredBackgroundType.PRIMARY_ON_GREEN
        set(value) {
            field = value

            updateTextColor(value.textColorRes)
            updateIconConfiguration(value.textColorRes)
            updateBackground(value.backgroundDrawableRes)
        }

    init {
        // The base field initializer doesn't run the setter, so this assignment is what applies
        // the GIGA padding.
        size = ButtonSize.GIGA
        // Extract custom attributes from XML.
        extractAttributes(attrs, 0)
    }

    /**
     * Extracts custom attributes from XML.
     */
    private fun extractAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val themedAttributeSet = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SumUpButtonOnColoredBackground, defStyleAttr, 0,
        )
        try {
            // Absent attributes read as 0, giving a primary button on green.
            val themedButtonTypeOnColoredBackground = themedAttributeSet.getInt(
                R.styleable.SumUpButtonOnColoredBackground_sumupButtonOnColoredBackgroundType,
                0,
            )

            val themedColorOfBackground = themedAttributeSet.getInt(
                R.styleable.SumUpButtonOnColoredBackground_sumupButtonOnColoredBackgroundColorOfBackground,
                0,
            )

            // Type 0 is primary and 1 secondary; background 0 is green and any other value yellow.
            // For example 1 and 1 give SECONDARY_ON_YELLOW; unknown types fall back to
            // PRIMARY_ON_GREEN.
            type = when (themedButtonTypeOnColoredBackground) {
                0 -> if (themedColorOfBackground == 0) {
                    ButtonOnColoredBackgroundType.PRIMARY_ON_GREEN
                } else {
                    ButtonOnColoredBackgroundType.PRIMARY_ON_YELLOW
                }
                1 -> if (themedColorOfBackground == 0) {
                    ButtonOnColoredBackgroundType.SECONDARY_ON_GREEN
                } else {
                    ButtonOnColoredBackgroundType.SECONDARY_ON_YELLOW
                }
                else -> ButtonOnColoredBackgroundType.PRIMARY_ON_GREEN
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading fails.
            themedAttributeSet.recycle()
        }
    }

    /**
     * This enum class allows the compiler to catch errors
     * and not to allow an invalid type of button
     *
     * @property PRIMARY_ON_GREEN is a primary button on a green background.
     * @property PRIMARY_ON_YELLOW is a primary button on a yellow background.
     * @property SECONDARY_ON_GREEN is a secondary button on a green background.
     * @property SECONDARY_ON_YELLOW is a secondary button on a yellow background.
     */
    enum class ButtonOnColoredBackgroundType(
        @ColorRes val textColorRes: Int,
        @DrawableRes val backgroundDrawableRes: Int,
    ) {
        PRIMARY_ON_GREEN(
            R.color.sumup_btn_primary_on_green_text,
            R.drawable.sumup_btn_primary_on_green_background,
        ),
        PRIMARY_ON_YELLOW(
            R.color.sumup_btn_primary_on_yellow_text,
            R.drawable.sumup_btn_primary_on_yellow_background,
        ),
        SECONDARY_ON_GREEN(
            R.color.sumup_btn_secondary_on_green_text,
            R.drawable.sumup_btn_secondary_on_green_background,
        ),
        SECONDARY_ON_YELLOW(
            R.color.sumup_btn_secondary_on_yellow_text,
            R.drawable.sumup_btn_secondary_on_yellow_background,
        ),
    }
}
