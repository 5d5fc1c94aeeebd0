/*
 * Wraps the classic view-based button widgets as Compose composables by hosting them in an
 * AndroidView. The public entry point picks between a text button and an icon-only image button,
 * and each private helper builds its view once in a remembered factory, then pushes the current
 * parameters onto it in an update block. Both factories read the accessibility content description
 * from the caller's Modifier through the semantics lookup extension, because the hosted view does
 * not otherwise receive it. The previews at the end render the type, size, icon and state
 * combinations.
 */
package com.fenvevo.designlib.circuitui.compose.component

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsModifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpButton
import com.fenvevo.designlib.circuitui.components.SumUpButtonBase
import com.fenvevo.designlib.circuitui.components.SumUpImageButton
import com.fenvevo.designlib.circuitui.models.SumUpButtonType

/**
 * Represents a SumUp button with a set [type] and [size]. If only an [icon] is set,
 *      an image button is shown instead.
 * An [icon] can be set next to the [text]; its position can be changed with [iconGravity].
 * Disabled and destructive states can be activated by setting [isEnabled] and [isDestructive]
 *      to `false` and `true` respectively.
 */
@Deprecated(
    "Please replace the current composable with a new `SumUpButton`.",
    replaceWith = ReplaceWith(
        "com.fenvevo.designlib.circuitui.components.button.compose.SumUpButton()"
    )
)
/**
 * Deprecated in favour of the newer composable named in ReplaceWith; every parameter except
 * modifier defaults, so a bare call draws a primary GIGA button with no text.
 */
@Composable
public fun SumUpButton(
    modifier: Modifier = Modifier,
    text: CharSequence? = null,
    @DrawableRes icon: Int? = null,
    iconGravity: Int? = null,
    type: SumUpButtonType = SumUpButtonType.PRIMARY,
    size: SumUpButtonBase.ButtonSize = SumUpButtonBase.ButtonSize.GIGA,
    isEnabled: Boolean = true,
    isDestructive: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // An icon with no text gives the image button; text alone, text with an icon, or neither all
    // give the text button, so a call with no arguments still builds an empty text button.
    if (icon != null && text == null) {
        ImageButton(modifier, icon, type, size, isEnabled, isDestructive, onClick)
    } else {
        Button(modifier, text, icon, iconGravity, type, size, isEnabled, isDestructive, onClick)
    }
}

/**
 * The annotation silences lint's resource-type check, which flags the drawable id being assigned
 * to the view id in the factory.
 */
@SuppressLint("ResourceType")
@Composable
private fun Button(
    modifier: Modifier,
    text: CharSequence?,
    @DrawableRes icon: Int?,
    iconGravity: Int?,
    type: SumUpButtonType,
    size: SumUpButtonBase.ButtonSize,
    isEnabled: Boolean,
    isDestructive: Boolean,
    onClick: (() -> Unit)?,
) {
    // Keyed on icon and modifier because the factory reads both: the icon becomes the view id and
    // the modifier supplies the content description.
    val factory = remember(icon, modifier) {
        {
                context: Context ->
            SumUpButton(context).apply {
                if (icon != null) {
                    id = icon
                }

                // Only the first content description in the first semantics configuration is used;
                // with no semantics modifier the description is null.
                val semantics = modifier.findSemanticsConfiguration()
                contentDescription = semantics?.getOrNull(SemanticsProperties.ContentDescription)
                    ?.firstOrNull()
            }
        }
    }

    // The update block copies the remaining parameters onto the view; a null iconGravity falls
    // back to 2, the same value one preview passes explicitly.
    AndroidView(
        factory,
        modifier,
        update = {
            if (text != null) it.text = text
            if (icon != null) it.setIcon(ContextCompat.getDrawable(it.context, icon))
            it.setIconGravity(iconGravity ?: 2)
            it.isEnabled = isEnabled
            it.setType(type)
            it.setSize(size)
            it.isDestructive = isDestructive
            if (onClick != null) it.setOnClickListener { onClick() }
        })
}

/**
 * Same factory and update pattern as the text button, except that size is fixed when the view is
 * created rather than in the update block.
 */
@SuppressLint("ResourceType")
@Composable
private fun ImageButton(
    modifier: Modifier,
    @DrawableRes icon: Int,
    type: SumUpButtonType,
    size: SumUpButtonBase.ButtonSize,
    isEnabled: Boolean,
    isDestructive: Boolean,
    onClick: (() -> Unit)?,
    ) {
    // Size is a factory key here because it is assigned only when the view is built and does not
    // appear in the update lambda.
    val factory = remember(icon, size, modifier) {
        {
                context: Context ->
            SumUpImageButton(context).apply {
                this.size = size
                id = icon

                val semantics = modifier.findSemanticsConfiguration()
                contentDescription = semantics?.getOrNull(SemanticsProperties.ContentDescription)
                    ?.firstOrNull()
            }
        }
    }

    // Remembering the update lambda with these keys gives AndroidView the same lambda instance
    // until one of them changes.
    val update = remember(icon, isEnabled, type, isDestructive, onClick) {
        {
                view: SumUpImageButton ->
            view.setImageResource(icon)
            view.isEnabled = isEnabled
            view.setType(type)
            view.isDestructive = isDestructive

            // A null onClick sets no listener, so this block never replaces or removes a listener
            // set earlier.
            if (onClick != null) view.setOnClickListener { onClick() }
        }
    }

    AndroidView(
        factory,
        modifier,
        update,
    )
}

/**
 * Returns the configuration of the outermost semantics modifier in the chain, or null when the
 * chain has none.
 */
fun Modifier.findSemanticsConfiguration(): SemanticsConfiguration? {
    // foldIn visits elements from the outermost inwards; once a configuration is found it is
    // carried through unchanged, so for Modifier.semantics { contentDescription = "Pay"
    // }.semantics { contentDescription = "Card" } the result holds "Pay".
    return foldIn<SemanticsConfiguration?>(null) { configuration, item ->
        if (configuration == null) {
            (item as? SemanticsModifier)?.semanticsConfiguration
        } else {
            configuration
        }
    }
}

// region previews
@Preview
@Composable
private fun primaryGigaPreview() {
    // With only text set, the defaults give the primary type at GIGA size, enabled and not
    // destructive.
    SumUpButton(text = "Button")
}

@Preview
@Composable
private fun primaryGigaIconPreview() {
    SumUpButton(
        text = "Button",
        icon = R.drawable.sumup_ic_sumup_card_24,
    )
}

@Preview
@Composable
private fun primaryGigaIconAlignTextStartPreview() {
    SumUpButton(
        text = "Button",
        icon = R.drawable.sumup_ic_sumup_card_24,
        iconGravity = 2,
    )
}

@Preview
@Composable
private fun primaryKiloPreview() {
    SumUpButton(text = "Button", size = SumUpButtonBase.ButtonSize.KILO)
}

@Preview
@Composable
private fun primaryGigaDisabledPreview() {
    SumUpButton(text = "Button", isEnabled = false)
}

@Preview
@Composable
private fun primaryGigaDestructivePreview() {
    SumUpButton(text = "Button", isDestructive = true)
}

@Preview
@Composable
private fun secondaryGigaPreview() {
    SumUpButton(text = "Button", type = SumUpButtonType.SECONDARY)
}

@Preview
@Composable
private fun secondaryGigaIconPreview() {
    SumUpButton(
        text = "Button",
        icon = R.drawable.sumup_ic_sumup_card_24,
        type = SumUpButtonType.SECONDARY,
    )
}

@Preview
@Composable
private fun secondaryKiloPreview() {
    SumUpButton(text = "Button", type = SumUpButtonType.SECONDARY, size = SumUpButtonBase.ButtonSize.KILO)
}

@Preview
@Composable
private fun secondaryGigaDisabledPreview() {
    SumUpButton(text = "Button", type = SumUpButtonType.SECONDARY, isEnabled = false)
}

@Preview
@Composable
private fun secondaryGigaDestructivePreview() {
    SumUpButton(text = "Button", type = SumUpButtonType.SECONDARY, isDestructive = true)
}

@Preview
@Composable
private fun tertiaryGigaPreview() {
    SumUpButton(text = "Button", type = SumUpButtonType.TERTIARY)
}

@Preview
@Composable
private fun tertiaryGigaIconPreview() {
    SumUpButton(
        text = "Button",
        icon = R.drawable.sumup_ic_sumup_card_24,
        type = SumUpButtonType.TERTIARY,
    )
}

@Preview
@Composable
private fun tertiaryKiloPreview() {
    SumUpButton(text = "Button", type = SumUpButtonType.TERTIARY, size = SumUpButtonBase.ButtonSize.KILO)
}

@Preview
@Composable
private fun tertiaryGigaDisabledPreview() {
    SumUpButton(text = "Button", type = SumUpButtonType.TERTIARY, isEnabled = false)
}

@Preview
@Composable
private fun tertiaryGigaDestructivePreview() {
    SumUpButton(text = "Button", type = SumUpButtonType.TERTIARY, isDestructive = true)
}

/**
 * Icon without text, so this preview goes through the image button branch.
 */
@Preview
@Composable
private fun primaryGigaIconOnlyPreview() {
    SumUpButton(
        icon = R.drawable.sumup_ic_sumup_card_24,
    )
}

@Preview
@Composable
private fun primaryTeraPreview() {
    SumUpButton(text = "Button", size = SumUpButtonBase.ButtonSize.TERA)
}

@Preview
@Composable
private fun primaryTeraDisabledPreview() {
    SumUpButton(text = "Button", size = SumUpButtonBase.ButtonSize.TERA, isEnabled = false)
}

@Preview
@Composable
private fun primaryTeraIconOnlyPreview() {
    SumUpButton(
        icon = R.drawable.sumup_ic_sumup_card_24,
        size = SumUpButtonBase.ButtonSize.TERA,
    )
}

@Preview
@Composable
private fun secondaryTeraIconPreview() {
    SumUpButton(
        text = "Button",
        icon = R.drawable.sumup_ic_sumup_card_24,
        type = SumUpButtonType.SECONDARY,
        size = SumUpButtonBase.ButtonSize.TERA,
    )
}
// endregion
