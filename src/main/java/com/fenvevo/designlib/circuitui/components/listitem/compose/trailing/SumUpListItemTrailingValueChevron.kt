package com.fenvevo.designlib.circuitui.components.listitem.compose.trailing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight

/**
 * A trailing list item component that shows a textual value and, optionally, a
 * trailing chevron.
 *
 * @param text the text to display.
 * @param modifier a [Modifier] for this component.
 * @param textColor the text color. Uses [CircuitUi.Colors.Foregrounds.subtle] by default.
 * @param textDecoration the text decorations for the text
 * @param textWeight the text style of the text
 * @param showChevron whether the trailing chevron should be displayed. Defaults to true.
 */
@Suppress("LongParameterList")
@Composable
fun SumUpTrailingScope.SumUpListItemTrailingValueChevron(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = CircuitUi.Colors.Foregrounds.subtle,
    textDecoration: SumUpTextDecoration = SumUpTextDecoration.None,
    textWeight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    showChevron: Boolean = true,
) {
    Row(
        modifier = modifier
            .padding(
                top = CircuitUi.Spaces.kilo,
                end = CircuitUi.Spaces.mega,
                bottom = CircuitUi.Spaces.kilo,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        SumUpBodyText(
            text = text,
            color = textColor,
            size = SumUpTextSize.Body.M,
            weight = textWeight,
            decoration = textDecoration,
            textAlign = TextAlign.End,
        )
        // The spacer sits inside the check so that, without a chevron, the text ends right at the
        // end padding with no stray gap.
        if (showChevron) {
            Spacer(Modifier.width(CircuitUi.Spaces.byte))
            // The 24dp icon is drawn in an 8dp by 24dp box. Crop keeps the aspect ratio and scales
            // by max(8/24, 24/24) = 1, so the icon stays 24x24 and only its centre 8dp strip
            // shows. This trims the empty side margins of the drawable. A null description leaves
            // the chevron out of accessibility announcements.
            Image(
                painter = painterResource(R.drawable.sumup_ic_chevron_right_thin_24),
                contentDescription = null,
                modifier = Modifier.size(width = 8.dp, height = 24.dp),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(CircuitUi.Colors.Foregrounds.normal),
            )
        }
    }
}

@Preview
@Composable
private fun SumUpListItemTrailingValueChevronPreview() {
    OneDesignLanguageTheme {
        // The component is an extension on SumUpTrailingScope, so the preview supplies an empty
        // implementation as the receiver.
        with(object : SumUpTrailingScope {}) {
            SumUpListItemTrailingValueChevron(text = "Value")
        }
    }
}
