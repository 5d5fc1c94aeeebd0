package com.fenvevo.designlib.circuitui.components.headerbar.compose.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview

/**
 * Implementation of the Header Bar Icon Button.
 *
 * Buttons enable users to complete actions by triggering events.
 *
 * @param onClick Will be called when the user clicks the button.
 * @param imageVector A [ImageVector] that will be drawn inside the Header Bar Icon Button.
 * @param contentDescription A localized String for text description of the button for [imageVector]
 * @param modifier A Header Bar Icon Button [Modifier] that will be applied to the Compose implementation of the Header Bar Icon Button.
 * @param enabled Header Bar Icon Button can be enabled or disabled and that cases are handled by this [enabled] parameter.
 * @param showProgressIndicator Whether to show the loading indicator.
 * @param colors Colors will be used to replace the default ones for the Header Bar Icon Button.
 * @param interactionSource A hoisted interaction source for observing and emitting [Interaction]s for this Header Bar Icon Button.
 *
 */
@Composable
public fun SumUpHeaderBarIconButton(
    onClick: () -> Unit,
    imageVector: ImageVector,
    contentDescription: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showProgressIndicator: Boolean = false,
    colors: SumUpHeaderBarButtonColors =
        SumUpHeaderBarButtonDefaults.headerBarButtonColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The icon is always drawn at SumUpHeaderBarButtonDefaults.iconSize, whatever the vector's own
    // size, so every header bar icon button shows icons at the same size. The interactionSource
    // default is remembered per call site, so its state survives recomposition unless the caller
    // passes one in.
    SumUpHeaderBarButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        showProgressIndicator = showProgressIndicator,
        colors = colors,
        interactionSource = interactionSource,
        content = {
            Icon(imageVector, contentDescription, Modifier.size(SumUpHeaderBarButtonDefaults.iconSize))
        }
    )
}

/**
 * These private previews render the enabled, disabled and loading states with the same back
 * navigation icon. They are visible only to tooling.
 */
@Preview
@Composable
private fun SumUpHeaderBarIconButtonEnabledSample() {
    SumUpHeaderBarIconButton(
        onClick = {},
        imageVector = ImageVector.vectorResource(id = com.fenvevo.designlib.circuitui.R.drawable.sumup_ic_navigation_back_24),
        contentDescription = "Localized description",
        enabled = true
    )
}

@Preview
@Composable
private fun SumUpHeaderBarIconButtonDisabledSample() {
    SumUpHeaderBarIconButton(
        onClick = {},
        imageVector = ImageVector.vectorResource(id = com.fenvevo.designlib.circuitui.R.drawable.sumup_ic_navigation_back_24),
        contentDescription = "Localized description",
        enabled = false
    )
}

@Preview
@Composable
private fun SumUpHeaderBarIconButtonProgressIndicatorSample() {
    // Enabled is true here, so this preview differs from the enabled sample only by
    // showProgressIndicator.
    SumUpHeaderBarIconButton(
        onClick = {},
        imageVector = ImageVector.vectorResource(id = com.fenvevo.designlib.circuitui.R.drawable.sumup_ic_navigation_back_24),
        contentDescription = "Localized description",
        enabled = true,
        showProgressIndicator = true
    )
}
