/*
 * Wraps the Compose checkbox in a classic Android View so it can be placed in XML layouts or
 * created from code. The constructor reads the enabled and checked values from XML attributes into
 * Compose state, and Content renders the composable inside the design theme. Because both values
 * are state-backed, setting them from View code triggers recomposition. On a user toggle the new
 * value is stored first, then the listener runs, then performClick, so ordinary View click
 * listeners also fire.
 */
package com.fenvevo.designlib.circuitui.components.checkbox

import android.util.AttributeSet
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.checkbox.compose.SumUpCheckBox
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

/**
 * A Checkbox in compose
 *
 * @param context context
 * @param attrs attribute set
 * @param defStyleAttr style attributes
 */
public class SumUpCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    public var onCheckedChange: ((Boolean) -> Unit)? = null

    public var checked: Boolean by mutableStateOf(false)

    /**
     * Mirrors the View's enabled flag as Compose state so that enable changes trigger
     * recomposition.
     */
    private var enabledState: Boolean by mutableStateOf(true)

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SumUpCheckBox,
                defStyleAttr,
                0,
            )

        // Falls back to super.isEnabled(), so a missing attribute keeps the View's current enabled
        // value.
        enabledState = typedArray.getBoolean(
            R.styleable.SumUpCheckBox_android_enabled,
            super.isEnabled(),
        )

        checked = typedArray.getBoolean(
            R.styleable.SumUpCheckBox_sumupCheckBoxChecked,
            false,
        )

        // The typed array must not be read after it is recycled.
        typedArray.recycle()

        // Calls super directly because enabledState is already set, so the override's extra
        // assignment is not needed.
        super.setEnabled(enabledState)
    }

    /**
     * Updates both the View flag and the Compose state so rendering and View logic agree.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        enabledState = enabled
    }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {
            SumUpCheckBox(
                checked = checked,
                enabled = enabledState,
                onCheckedChange = { newValue ->
                    checked = newValue
                    onCheckedChange?.invoke(newValue)
                    performClick()
                },
            )
        }
    }
}
