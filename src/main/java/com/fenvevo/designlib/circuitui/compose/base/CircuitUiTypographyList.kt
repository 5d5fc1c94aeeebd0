/*
 * Renders a scrollable catalogue of the design system's text styles, with one row per sample and
 * each row drawing its own label in the style it names. CircuitUiTypographyList takes a list of
 * CircuitUiTypographySample values and defaults to the list built by circuitUiTypographyList, so
 * the preview and any caller that omits the argument see the full catalogue. Samples flagged
 * isInverse are drawn over a black background, and every other sample is drawn with its style
 * unchanged. The order of the list is the order of the rows on screen.
 */
package com.fenvevo.designlib.circuitui.compose.base

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

/**
 * Displays any list of samples, not only the built-in catalogue, and an empty list yields an empty
 * column with nothing drawn. The default argument is itself a composable call, so it runs inside
 * composition whenever the caller leaves list out.
 */
@Composable
fun CircuitUiTypographyList(list: List<CircuitUiTypographySample> = circuitUiTypographyList()) {
    // Padding comes before fillMaxSize in the chain, so the column fills whatever space remains
    // after a 12 dp inset on each side.
    LazyColumn(modifier = Modifier
        .padding(12.dp)
        .fillMaxSize()) {
        // No key is supplied, so rows are identified by position, and inserting or reordering
        // samples changes which sample each slot holds.
        items(list) {
            // The flag alone decides the branch. The style's own colours are not inspected, so a
            // light style left unflagged renders over whatever lies behind the column.
            if (it.isInverse) {
                // Inverse styles get a black background so the light text stays visible
                val style = it.style.copy(background = Color.Black)
                // copy keeps every other attribute of the sample's style and overrides only
                // background. For example, headline1Inverse keeps its own font, size and text
                // colour and only gains the black fill behind the glyphs.
                Text(text = it.description, style = style)
            } else {
                // The description is shown verbatim in the sample's own style, so each row is both
                // the label and the specimen.
                Text(text = it.description, style = it.style)
            }
        }
    }
}

/**
 * Preview entry for the Compose tooling that renders the default catalogue; because it is private,
 * it is reachable only from this file.
 */
@Preview
@Composable
private fun TypographyListPreview() {
    // Leaving out the argument makes the call build the full catalogue through
    // circuitUiTypographyList.
    CircuitUiTypographyList()
}

/**
 * The deprecation marks call sites with a warning but does not stop the function from running.
 */
@Deprecated("Do not use in production app. Function was created only for preview and testing purpose.")
@Composable
fun circuitUiTypographyList(): List<CircuitUiTypographySample> {
    // Builds a new list on each call: 45 samples in display order, with 37 standard styles
    // followed by eight inverse styles. Nine samples set isInverse: the eight inverse styles plus
    // primaryButtonLabel from the standard group, so that one also gets the black background.
    // Entries that omit isInverse take the false default from CircuitUiTypographySample.
    return listOf(
            // Standard typography
            CircuitUiTypographySample(style = CircuitUi.Typography.headline1,
                description = "Headline-1"),
            CircuitUiTypographySample(style = CircuitUi.Typography.headline2,
                description = "Headline-2"),
            CircuitUiTypographySample(style = CircuitUi.Typography.headline3,
                description = "Headline-3"),
            CircuitUiTypographySample(style = CircuitUi.Typography.headline4,
                description = "Headline-4"),
            CircuitUiTypographySample(style = CircuitUi.Typography.subHeadline,
                description = "Subheadline"),
            CircuitUiTypographySample(style = CircuitUi.Typography.body1,
                description = "Body-1"),
            CircuitUiTypographySample(style = CircuitUi.Typography.body1Subtle,
                description = "Body-1-subtle"),
            CircuitUiTypographySample(style = CircuitUi.Typography.body1Highlight,
                description = "Body-1-highlight"),
            CircuitUiTypographySample(style = CircuitUi.Typography.body1Confirm,
                description = "Body-1-confirm"),
            CircuitUiTypographySample(style = CircuitUi.Typography.body1Alert,
                description = "Body-1-alert"),
            CircuitUiTypographySample(style = CircuitUi.Typography.body1SubtleStrikethrough,
                description = "Body-1-strikethrough"),
            CircuitUiTypographySample(style = CircuitUi.Typography.body2,
                description = "Body-2"),
            CircuitUiTypographySample(style = CircuitUi.Typography.body2Subtle,
                description = "Body-2-subtle"),
            CircuitUiTypographySample(style = CircuitUi.Typography.body2Highlight,
                description = "Body-2-highlight"),
            CircuitUiTypographySample(style = CircuitUi.Typography.body2Confirm,
                description = "Body-2-confirm"),
            CircuitUiTypographySample(style = CircuitUi.Typography.body2Alert,
                description = "Body-2-alert"),
            CircuitUiTypographySample(style = CircuitUi.Typography.body2SubtleStrikethrough,
                description = "Body-2-strikethrough"),

            CircuitUiTypographySample(style = CircuitUi.Typography.caption,
                description = "Caption"),
            CircuitUiTypographySample(style = CircuitUi.Typography.captionSubtle,
                description = "Caption-subtle"),
            CircuitUiTypographySample(style = CircuitUi.Typography.captionLink,
                description = "Caption-link"),

            CircuitUiTypographySample(style = CircuitUi.Typography.link1,
                description = "Link-1"),

            CircuitUiTypographySample(style = CircuitUi.Typography.link2,
                description = "Link-2"),

            CircuitUiTypographySample(style = CircuitUi.Typography.largeAmount,
                description = "Large-amount"),
            CircuitUiTypographySample(style = CircuitUi.Typography.largeAmountStrikethrough,
                description = "Large-amount-strikethrough"),

            CircuitUiTypographySample(style = CircuitUi.Typography.placeholder,
                description = "Placeholder"),

            CircuitUiTypographySample(style = CircuitUi.Typography.interactiveLabel1,
                description = "Interactive-label-1"),
            CircuitUiTypographySample(style = CircuitUi.Typography.interactiveLabel1Highlight,
                description = "Interactive-label-1-highlight"),
            CircuitUiTypographySample(style = CircuitUi.Typography.interactiveLabel2,
                description = "Interactive-label-2"),
            CircuitUiTypographySample(style = CircuitUi.Typography.interactiveLabel2Highlight,
                description = "Interactive-label-2-highlight"),
            CircuitUiTypographySample(style = CircuitUi.Typography.badgeLabel,
                description = "Badge-label"),

            CircuitUiTypographySample(style = CircuitUi.Typography.primaryButtonLabel,
                description = "Primary-button-label",
                isInverse = true),
            CircuitUiTypographySample(style = CircuitUi.Typography.secondaryButtonLabel,
                description = "Secondary-button-label"),
            CircuitUiTypographySample(style = CircuitUi.Typography.tertiaryButtonLabel,
                description = "Tertiary-button-label"),
            CircuitUiTypographySample(style = CircuitUi.Typography.ctaLabel1,
                description = "Cta-label-1"),
            CircuitUiTypographySample(style = CircuitUi.Typography.ctaLabel2,
                description = "Cta-label-2"),

            CircuitUiTypographySample(style = CircuitUi.Typography.largeAmountInput,
                description = "Large-amount-input"),
            CircuitUiTypographySample(style = CircuitUi.Typography.keyboardButtonLabel,
                description = "Keyboard-button-label"),

            // Inverse typography
            CircuitUiTypographySample(style = CircuitUi.Typography.headline1Inverse,
                description = "headline 1 inverse", isInverse = true),
            CircuitUiTypographySample(style = CircuitUi.Typography.headline2Inverse,
                description = "headline 2 inverse", isInverse = true),
            CircuitUiTypographySample(style = CircuitUi.Typography.headline3Inverse,
                description = "headline 3 inverse", isInverse = true),
            CircuitUiTypographySample(style = CircuitUi.Typography.headline4Inverse,
                description = "headline 4 inverse", isInverse = true),

            CircuitUiTypographySample(style = CircuitUi.Typography.body1Inverse,
                description = "body 1 inverse", isInverse = true),
            CircuitUiTypographySample(style = CircuitUi.Typography.body1HighlightInverse,
                description = "body 1 highlight inverse", isInverse = true),
            CircuitUiTypographySample(style = CircuitUi.Typography.body2Inverse,
                description = "body 2 inverse", isInverse = true),

            CircuitUiTypographySample(style = CircuitUi.Typography.badgeLabelInverse,
                description = "badge label inverse", isInverse = true),

        )
}
