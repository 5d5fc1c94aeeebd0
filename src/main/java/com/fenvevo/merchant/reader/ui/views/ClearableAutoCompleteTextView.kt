package com.fenvevo.merchant.reader.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.widget.doAfterTextChanged

/**
 * A text field with suggestions and a clear button at its end (the start in right-to-left
 * layouts) that is shown while the field has text; a tap on the button empties the field.
 */
class ClearableAutoCompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.autoCompleteTextViewStyle,
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    private val clearIcon: Drawable? =
        context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    private var layoutDirectionRtl = false

    init {
        doAfterTextChanged { updateClearIcon() }
    }

    fun setLayoutDirectionRtl(isRtl: Boolean) {
        layoutDirectionRtl = isRtl
        layoutDirection = if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        updateClearIcon()
    }

    private fun updateClearIcon() {
        val icon = if (isEnabled && !text.isNullOrEmpty()) clearIcon else null
        if (layoutDirectionRtl) {
            setCompoundDrawables(icon, null, null, null)
        } else {
            setCompoundDrawables(null, null, icon, null)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateClearIcon()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = if (layoutDirectionRtl) compoundDrawables[0] else compoundDrawables[2]
        if (icon != null && event.action == MotionEvent.ACTION_UP) {
            val hit = if (layoutDirectionRtl) {
                event.x <= paddingStart + icon.bounds.width()
            } else {
                event.x >= width - paddingEnd - icon.bounds.width()
            }
            if (hit) {
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
