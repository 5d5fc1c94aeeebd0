/*
 * A radio-button list row that inflates its bound layout into itself. A click anywhere on the row
 * calls setChecked(true), which tints the background with the accent token and checks the inner
 * radio button. The row itself never unchecks, so callers keep single selection across rows by
 * calling setChecked(false) on the others. Clicks on the radio button and on the trailing icon go
 * to their own listeners, set separately from the row's click handler.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.databinding.SumupRadioButtonListItemBinding
import com.fenvevo.designlib.circuitui.utils.ViewUtils

class SumUpRadioButtonItem @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributes, defStyleAttr) {

    private val binding: SumupRadioButtonListItemBinding

    init {
        binding = SumupRadioButtonListItemBinding.inflate(LayoutInflater.from(context), this)

        isClickable = true
        isFocusable = true
        // A row click only checks; repeated clicks keep the row checked.
        setOnClickListener { setChecked(true) }
        setPadding(0, 0, 0, 0)
    }

    fun setTitle(title: CharSequence) {
        binding.itemTitle.text = title
        // Registers the row click handler again, replacing any click listener a caller set on the
        // row before calling setTitle.
        setOnClickListener { setChecked(true) }
    }

    fun setDescription(description: CharSequence?) {
        with(binding.itemDescription) {
            text = description
            // Both null and empty text hide the description view.
            visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun setChecked(checked: Boolean) {
        val backgroundColorAttr = if (checked) R.attr.circuitUi_tokens_background_Accent else R.attr.circuitUi_tokens_background_Transparent
        // Unchecked rows use the transparent background token, resolved against the current theme
        // on each call.
        setBackgroundColor(ViewUtils.getColorFromAttr(context, backgroundColorAttr))
        // When the state changes, this fires any listener given to
        // setOnRadioButtonCheckedChangeListener, including on row clicks.
        binding.radioButton.isChecked = checked
    }

    fun setTrailingIcon(@DrawableRes drawableRes: Int, contentDescription: String?) {
        with(binding.trailingIcon) {
            setImageResource(drawableRes)
            setContentDescription(contentDescription)
            // Resource id 0 hides the icon.
            isVisible = drawableRes != 0
        }
    }

    fun setOnRadioButtonClickListener(listener: OnClickListener?) {
        // This sets the click listener on the inner radio button only; the row's own click handler
        // is separate.
        binding.radioButton.setOnClickListener(listener)
    }

    fun setOnRadioButtonCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.radioButton.setOnCheckedChangeListener(listener)
    }

    fun setOnTrailingIconClickListener(listener: OnClickListener?) {
        binding.trailingIcon.setOnClickListener(listener)
    }

    fun setDividerVisibility(isVisible: Boolean) {
        binding.divider.isVisible = isVisible
    }
}
