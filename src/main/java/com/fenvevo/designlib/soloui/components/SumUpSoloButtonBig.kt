/*
 * A fixed-height FrameLayout button that inflates a layout holding a main and a subtle TextView,
 * styles both in code, then applies XML attributes. Construction must run in the order inflate,
 * style, read attributes, because the lazily found text views exist only after inflation. The
 * button type sets the text colour and background together. The enabled state is passed down to
 * both text views.
 */
package com.fenvevo.designlib.soloui.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isGone
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.models.SumUpButtonType
import com.fenvevo.designlib.circuitui.models.getButtonTypeFromIndex
import com.fenvevo.designlib.circuitui.utils.ViewUtils
import com.fenvevo.designlib.soloui.R
import com.fenvevo.designlib.soloui.extensions.text

/**
 * Large button for SOLO hardware.
 * This button has a fixed height.
 */
class SumUpSoloButtonBig @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Resolved on first access, which only works after init has inflated the layout that holds
     * these ids.
     */
    private val tvMain: TextView by lazy { findViewById<TextView>(R.id.tv_text_main) }
    private val tvSubtle: TextView by lazy { findViewById<TextView>(R.id.tv_text_subtle) }
    private var buttonType = SumUpButtonType.PRIMARY

    init {
        // Must come first, because styleComponent and extractAttributes both use tvMain and
        // tvSubtle.
        inflate(context, R.layout.sumup_solo_ui_button_layout, this)
        styleComponent()
        extractAttributes(attrs, defStyleAttr)
    }

    /**
     * Stores the type and applies its text colour and background resources together.
     */
    private fun setButtonType(type: SumUpButtonType) {
        buttonType = type

        updateTextColor(type.textColorRes)
        updateBackground(type.backgroundRes)
    }

    /**
     * Replaces the parent's height spec with an exact height from solo_ui_button_big_height, so
     * wrap_content or match_parent heights have no effect. The width is measured as the parent
     * requests.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                resources.getDimension(R.dimen.solo_ui_button_big_height).toInt(),
                MeasureSpec.EXACTLY,
            )
        )
    }

    private fun styleComponent() {
        isClickable = true
        isFocusable = true

        val marginPx: Int = context.getDimensionAsInt(R.dimen.solo_ui_button_big_margin_horizontal)
        setPadding(marginPx, 0, marginPx, 0)

        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL

        with(tvMain) {
            setLayoutParams(layoutParams)
            maxLines = MAX_LINES
            includeFontPadding = false
            // The dimension is read in pixels and converted, because the textSize property setter
            // expects sp.
            textSize = ViewUtils.pxToSp(
                resources,
                resources.getDimension(R.dimen.solo_ui_button_big_text_size),
            )
            setTypeface(Typeface.DEFAULT_BOLD)
            setTextIsSelectable(false)
        }

        with(tvSubtle) {
            setLayoutParams(layoutParams)
            maxLines = MAX_LINES
            includeFontPadding = false
            textSize = ViewUtils.pxToSp(
                resources,
                resources.getDimension(R.dimen.solo_ui_button_big_subtle_text_size),
            )
            // Hidden at first; setSubtleText shows it only when it receives non-empty text.
            isGone = true
            setTextIsSelectable(false)
        }
    }

    /**
     * A missing button type attribute falls back to index 0, and a missing enabled attribute keeps
     * the current state. The typed array is recycled in finally even if a setter throws.
     */
    private fun extractAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpButtonSoloBig,
            defStyleAttr,
            0,
        )

        try {
            setText(typedArray.getString(R.styleable.SumUpButtonSoloBig_android_text))
            setSubtleText(typedArray.getString(R.styleable.SumUpButtonSoloBig_sumupButtonSoloBigSubtleText))
            setButtonType(
                getButtonTypeFromIndex(
                    typedArray.getInt(
                        R.styleable.SumUpButtonSoloBig_sumupButtonType,
                        0,
                    )
                )
            )
            isEnabled = typedArray.getBoolean(R.styleable.SumUpButtonSoloBig_android_enabled, isEnabled)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Each text view's ColorStateList resolves against that text view's own state, so the enabled
     * flag is copied to both.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        tvMain.isEnabled = enabled
        tvSubtle.isEnabled = enabled
    }

    private fun updateTextColor(@ColorRes colorRes: Int) {
        tvMain.setTextColor(AppCompatResources.getColorStateList(context, colorRes))
        tvSubtle.setTextColor(AppCompatResources.getColorStateList(context, colorRes))
    }

    private fun updateBackground(@DrawableRes drawableRes: Int) {
        background = ViewUtils.getDrawable(context, drawableRes)
    }

    /**
     * Sets the main text for this button
     */
    fun setText(text: String?) = tvMain.text(text)

    /**
     * Sets the main text for this button
     */
    fun setText(stringRes: Int) = tvMain.text(resources.getString(stringRes))

    /**
     * Null or empty text hides the subtle line and collapses its space; any other text shows it.
     */
    fun setSubtleText(text: String?) {
        tvSubtle.text(text)
        tvSubtle.isGone = text.isNullOrEmpty()
    }

    /**
     * Uses the same visibility rule for a string resource; getString returns a non-null string, so
     * only emptiness is checked.
     */
    fun setSubtleText(stringRes: Int) {
        val text = resources.getString(stringRes)
        tvSubtle.text(text)
        tvSubtle.isGone = text.isEmpty()
    }

    companion object {
        private const val MAX_LINES = 1
    }
}
