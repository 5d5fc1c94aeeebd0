/*
 * Renders a story viewer's top bar as one horizontal row: an optional leading icon and title, then
 * a play/pause toggle and a close button at the end. The caller owns playback state, and the
 * header only reads isStoryPlaying to choose the toggle's icon, label and callback. Taps are
 * reported back through the three click lambdas. Every icon and the title use one tint, resolved
 * from the header theme's title colour attribute.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesAccessibilityLabels
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesHeaderTheme
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesHeaderUiModel
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr

@Composable
fun SumUpStoriesHeader(
    headerUiModel: SumUpStoriesHeaderUiModel?,
    headerTheme: SumUpStoriesHeaderTheme,
    isStoryPlaying: Boolean,
    accessibilityLabels: SumUpStoriesAccessibilityLabels,
    modifier: Modifier = Modifier,
    onPauseClick: () -> Unit = {},
    onPlayClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    // Arrangement.End right-aligns the buttons when the title block is skipped; when the title is
    // present, its weight already fills the free space.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
    ) {
        // The title block is drawn only when the model is non-null and its title is not empty;
        // either failing case leaves just the gap and the two buttons.
        if (headerUiModel != null && headerUiModel.title.isNotEmpty()) {
            // Decorative icon, hidden from accessibility services
            Icon(
                painter = painterResource(id = headerUiModel.iconResId),
                contentDescription = null,
                tint = colorFromAttr(headerTheme.titleColorResId),
                modifier = Modifier.clearAndSetSemantics { },
            )
            // Keeps the title a small fixed distance from its icon.
            Spacer(modifier = Modifier.width(CircuitUi.Spaces.byte))
            // weight(1f) gives the title all width left after the fixed-size children, which keeps
            // the buttons pinned to the end however long the title is.
            SumUpBodyText(
                modifier = Modifier.weight(1f),
                text = headerUiModel.title,
                color = colorFromAttr(headerTheme.titleColorResId),
                size = SumUpTextSize.Body.M,
                weight = SumUpTextWeight.Body.Semibold,
            )
        }
        // Emitted outside the title check, so this gap stays before the buttons even when no title
        // is shown.
        Spacer(modifier = Modifier.width(CircuitUi.Spaces.kilo))
        // When true, the toggle shows the pause icon with the pause label and fires onPauseClick;
        // when false, it shows play and fires onPlayClick.
        val buttonState = if (isStoryPlaying) {
            PlayPauseButtonState(
                iconResId = R.drawable.sumup_ic_pause_16,
                contentDescription = accessibilityLabels.pauseButtonContentDescription,
                onClick = onPauseClick,
            )
        } else {
            PlayPauseButtonState(
                iconResId = R.drawable.sumup_ic_play_16,
                contentDescription = accessibilityLabels.playButtonContentDescription,
                onClick = onPlayClick,
            )
        }
        IconButton(
            onClick = buttonState.onClick,
        ) {
            Icon(
                painter = painterResource(id = buttonState.iconResId),
                contentDescription = buttonState.contentDescription,
                tint = colorFromAttr(headerTheme.titleColorResId),
            )
        }
        // Unlike the toggle, the close button does not depend on playback state or on the header
        // model.
        IconButton(
            onClick = onCloseClick,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.sumup_ic_close_16),
                contentDescription = accessibilityLabels.closeButtonContentDescription,
                tint = colorFromAttr(headerTheme.titleColorResId),
            )
        }
    }
}

/**
 * Bundles the icon, label and callback chosen by the playing flag, so a single IconButton serves
 * both modes.
 */
private data class PlayPauseButtonState(
    @DrawableRes val iconResId: Int,
    val contentDescription: String,
    val onClick: () -> Unit,
)

@Preview
@Composable
private fun SumUpStoriesHeaderWithTitlePreview() {
    OneDesignLanguageTheme { }
}

@Preview
@Composable
private fun SumUpStoriesHeaderNoTitlePreview() {
    OneDesignLanguageTheme { }
}
