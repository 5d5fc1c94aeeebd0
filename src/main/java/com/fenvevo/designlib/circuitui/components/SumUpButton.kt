package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.models.SumUpButtonType
import com.fenvevo.designlib.circuitui.models.getButtonTypeFromIndex
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/**
 * Implementation of the Button component.
 *
 * Contains support for size, type and destructive state of the button.
 */
class SumUpButton(context: Context, attrs: AttributeSet) : SumUpButtonBase(context, attrs) {

    /**
     * Indicates the type of button. Four types are possible:
     *
     * [SumUpButtonType.PRIMARY] designed to be the most prominent.
     *
     * [SumUpButtonType.SECONDARY] designed to be less prominent than primary.
     *
     * [SumUpButtonType.TERTIARY] designed to be alternative to buttons, nor draws
     * too much attention, typically the most common is for it to be a text button.
     * margin is set from internal style tertiary, size is not changeable as well as
     * minWidth.
     *  Size property is also lost as long as the TERTIARY option is chosen
     */
    var type = SumUpButtonType.PRIMARY
        set(value) {
            field = value
            // Must be assigned before the icon update: with extra options the chevron is tinted
            // from textColorRes, not from the argument.
            textColorRes = value.textColorRes
            updateTextColor(textColorRes)
            updateIconConfiguration(textColorRes)
            updateBackground(value.backgroundRes)
            // Tertiary uses its own padding and no minimum width instead of the size-based ones.
            if (value == SumUpButtonType.TERTIARY) {
                this.setPadding(context.getDimensionAsInt(R.dimen.button_margin_tertiary))
                setButtonMinWidth(0)
            }
        }

    /**
     * Size of the button. Can be set with two different options:
     *
     * [ButtonSize.GIGA]
     *
     * [ButtonSize.KILO]
     */
    override var size = ButtonSize.GIGA
        set(value) {
            field = value
            // For tertiary only the field changes, so its padding stays; onMeasure still reads
            // this size for the height.
            if (this.type != SumUpButtonType.TERTIARY) {
                super.size = value
            }
        }

    /**
     * Set destructive state of the button. In this context it means that it is a critical one with Red colour.
     */
    private var isDestructive = false
        set(value) {
            field = value
            // False only records the flag; the current colours are kept.
            if (!value) return

            when (type) {
                SumUpButtonType.PRIMARY -> {
                    updateBackground(R.drawable.sumup_btn_primary_destructive_background)
                }
                SumUpButtonType.SECONDARY -> {
                    textColorRes = R.color.sumup_btn_secondary_destructive_text
                    updateTextColor(textColorRes)
                    updateIconColor(textColorRes)
                    updateBackground(R.drawable.sumup_btn_secondary_destructive_background)
                }
                SumUpButtonType.TERTIARY -> {
                    textColorRes = R.color.sumup_btn_tertiary_destructive_text
                    updateTextColor(textColorRes)
                    updateIconColor(textColorRes)
                }
                else -> {
                }
            }
        }

    /**
     * Its initializer runs before the init block, so the type setter called from extractAttributes
     * overwrites it afterwards.
     */
    override var textColorRes: Int = type.textColorRes
        private set

    init {
        // Extract custom attributes from XML.
        extractAttributes(attrs, 0)
    }

    /**
     * Extracts custom attributes from XML.
     */
    private fun extractAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val themedAttributeSet = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SumUpButton, defStyleAttr, 0
        )
        try {
            val themedType = themedAttributeSet.getInt(
                R.styleable.SumUpButton_sumupButtonType,
                0,
            )
            // Type is set before isDestructive, whose styling depends on it.
            type = getButtonTypeFromIndex(themedType)

            val themedSize = themedAttributeSet.getInt(
                R.styleable.SumUpButton_sumupButtonSize,
                ButtonSize.GIGA.ordinal,
            )
            // Unknown values fall back to GIGA.
            size = when (themedSize) {
                ButtonSize.GIGA.ordinal -> ButtonSize.GIGA
                ButtonSize.KILO.ordinal -> ButtonSize.KILO
                else -> ButtonSize.GIGA
            }
            setTextSize(this.size)

            isDestructive = themedAttributeSet.getBoolean(
                R.styleable.SumUpButton_sumupButtonIsDestructive, false,
            )

            // Read last so the chevron takes the text colour already chosen by type and
            // destructive state.
            setWithExtraOptions(
                themedAttributeSet.getBoolean(
                    R.styleable.SumUpButton_sumupButtonWithExtraOptions, false,
                )
            )
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading fails.
            themedAttributeSet.recycle()
        }
    }

    private fun setTextSize(size: ButtonSize) {
        val textSize = when (size) {
            ButtonSize.GIGA -> ViewUtils.pxToSp(
                resources,
                ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.sumupButtonTextSizeGiga),
            )
            else -> ViewUtils.pxToSp(
                resources,
                ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.sumupButtonTextSize),
            )
        }

        // TextView.setTextSize(Float) treats the value as sp, hence the pixel-to-sp conversion.
        this.setTextSize(textSize)
    }
}
