/*
 * Lays out a story's text block as a centered column: an optional headline, an optional
 * description and an optional action button. Each part appears only when its text is non-empty,
 * and its colors and button type come from the theme. Each spacer lives inside its part's branch,
 * so a gap appears only when the part after it is shown. A preview renders a headline and
 * description inside the design theme.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryDescriptionTheme
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoryDescriptionUiModel
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText
import com.fenvevo.designlib.circuitui.compose.component.SumUpButton
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr

@Composable
public fun SumUpStoryDescription(
    uiModel: SumUpStoryDescriptionUiModel,
    theme: SumUpStoryDescriptionTheme,
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit = {},
) {
    // headlineText is read without a null check, so only an empty string hides it. The other two
    // are hidden when null or empty; for example, buttonText "" becomes null and drops both the
    // button and its spacer.
    val headlineText = uiModel.headlineText.takeIf { it.isNotEmpty() }
    val descriptionText = uiModel.descriptionText?.takeIf { it.isNotEmpty() }
    val buttonText = uiModel.buttonText?.takeIf { it.isNotEmpty() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (headlineText != null) {
            SumUpHeadlineText(
                text = headlineText,
                color = colorFromAttr(theme.headlineTextColorResId),
                sumUpTextSize = SumUpTextSize.Headline.L,
                textAlign = TextAlign.Center,
            )
        }

        if (descriptionText != null) {
            // This gap belongs to the description; with no headline it still sits at the top of
            // the column.
            Spacer(modifier = Modifier.height(CircuitUi.Spaces.kilo))
            SumUpBodyText(
                text = descriptionText,
                color = colorFromAttr(theme.descriptionTextColorResId),
                textAlign = TextAlign.Center,
            )
        }

        if (buttonText != null) {
            // The mega gap leads the button even when nothing is shown above it.
            Spacer(modifier = Modifier.height(CircuitUi.Spaces.mega))
            SumUpButton(
                text = buttonText,
                type = theme.actionButtonType,
                onClick = onButtonClick,
            )
        }
    }
}

@Preview
@Composable
private fun SumUpStoryDescriptionPreview() {
    OneDesignLanguageTheme {
        // The full-size box with the primary background shows the centered column against the
        // design's background color.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(CircuitUi.Colors.SystemColors.backgroundPrimary),
        ) {
            // Only headline and description are set and buttonText keeps its model default, with
            // the UiColorTheme variant.
            SumUpStoryDescription(
                uiModel = SumUpStoryDescriptionUiModel(
                    headlineText = "Get accepting payments today",
                    descriptionText = "Sign up and set up your account in minutes"
                ),
                theme = SumUpStoryDescriptionTheme.UiColorTheme,
            )
        }
    }
}
