/*
 * Draws a vertically stacked, horizontally centred error view: an alert icon, the model's message
 * as a centred headline, and a secondary retry button. The caller supplies both strings through
 * SumUpStoriesErrorUiModel and the retry action through onRetryClick, which defaults to a no-op. A
 * preview renders it inside OneDesignLanguageTheme with sample strings.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpButtonBase
import com.fenvevo.designlib.circuitui.components.stories.models.SumUpStoriesErrorUiModel
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText
import com.fenvevo.designlib.circuitui.compose.component.SumUpButton
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr
import com.fenvevo.designlib.circuitui.models.SumUpButtonType

@Composable
fun SumUpStoriesErrorState(
    errorUiModel: SumUpStoriesErrorUiModel,
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit = {},
) {
    // The caller's modifier applies only to this column, and Arrangement.Center centres the
    // children vertically only when that modifier makes the column taller than its content.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it and the headline carries the meaning.
        Icon(
            painter = painterResource(id = R.drawable.sumup_ic_alert_24),
            contentDescription = null,
            tint = colorFromAttr(R.attr.circuitUi_tokens_foreground_OnStrong),
        )
        Spacer(modifier = Modifier.height(CircuitUi.Spaces.kilo))
        // fillMaxWidth makes TextAlign.Center centre each wrapped line across the full column
        // width rather than within the text's own bounds.
        SumUpHeadlineText(
            text = errorUiModel.message,
            modifier = Modifier.fillMaxWidth(),
            color = colorFromAttr(R.attr.circuitUi_tokens_foreground_OnStrong),
            size = SumUpTextSize.Headline.S,
            textAlignment = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(CircuitUi.Spaces.giga))
        // With the default onRetryClick, the button still shows and takes taps but does nothing.
        SumUpButton(
            text = errorUiModel.reloadButtonText,
            type = SumUpButtonType.SECONDARY,
            buttonSize = SumUpButtonBase.ButtonSize.KILO,
            onClick = onRetryClick,
        )
    }
}

@Preview
@Composable
private fun SumUpStoriesErrorStatePreview() {
    OneDesignLanguageTheme {
        // Only the model is passed, so this preview uses the no-op retry handler.
        SumUpStoriesErrorState(
            errorUiModel = SumUpStoriesErrorUiModel(
                message = "Something went wrong",
                reloadButtonText = "Reload",
            ),
        )
    }
}
