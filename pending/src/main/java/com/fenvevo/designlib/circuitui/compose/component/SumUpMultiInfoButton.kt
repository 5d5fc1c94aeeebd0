package com.fenvevo.designlib.circuitui.compose.component

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpButtonBase
import com.fenvevo.designlib.circuitui.components.SumUpMultiInfoButton
import com.fenvevo.designlib.circuitui.models.SumUpButtonType

/**
 * A wrapper around the [com.fenvevo.designlib.circuitui.components.SumUpMultiInfoButton] view
 *
 * @param icon Icon of button
 * @param startText Primary text of the button.
 * @param endText Secondary text of the button.
 * @param type Type of this button. Check available types from [SumUpButtonType]
 * @param size Size of this button. Check available sizes from [SumUpButtonBase.ButtonSize]
 * @param onClick Action handler which is called when button is clicked by user.
 * @param modifier [Modifier] for this node
 * @param isEnabled Show views enabled state.
 */
@Composable
public fun SumUpMultiInfoButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    startText: CharSequence,
    endText: CharSequence? = null,
    type: SumUpButtonType = SumUpButtonType.PRIMARY,
    size: SumUpButtonBase.ButtonSize = SumUpButtonBase.ButtonSize.TERA,
    isEnabled: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // update skips a null icon, endText or onClick, so a value set by an earlier call stays on the
    // view.
    AndroidView(
        factory = { context ->
            SumUpMultiInfoButton(context).apply {
                // Type and size are applied only when the view is created, so later changes to
                // these arguments do not reach it.
                this.type = type
                this.size = size
                icon?.let {
                    // The view id takes the drawable resource value.
                    id = it
                    setIcon(it)
                }
                // Read once at creation. It is the modifier's test tag when one is set, otherwise
                // startText, and null when the modifier has no semantics configuration.
                with(modifier.findSemanticsConfiguration()) {
                    contentDescription =
                        this?.getOrElse(SemanticsProperties.TestTag) { startText.toString() }
                }
            }
        },
        modifier = modifier,
        update = { view ->
            icon?.let { view.setIcon(it) }
            view.setStartText(startText)
            endText?.let { view.setEndText(it) }
            view.isEnabled = isEnabled
            onClick?.let { clickAction ->
                view.setOnClickListener { clickAction() }
            }
        },
    )
}

@Preview(showBackground = true)
@Composable
private fun primaryTeraPreview() {
    SumUpMultiInfoButton(
        icon = R.drawable.sumup_ic_sumup_card_24,
        startText = "Charge",
        endText = "0.00 $",
    )
}

@Preview(showBackground = true)
@Composable
private fun secondaryTeraPreview() {
    SumUpMultiInfoButton(
        startText = "Charge",
        endText = "0.00 $",
        type = SumUpButtonType.SECONDARY,
    )
}

@Preview(showBackground = true)
@Composable
private fun primaryGigaPreview() {
    SumUpMultiInfoButton(
        startText = "Charge",
        endText = "0.00 $",
        size = SumUpButtonBase.ButtonSize.GIGA,
    )
}
