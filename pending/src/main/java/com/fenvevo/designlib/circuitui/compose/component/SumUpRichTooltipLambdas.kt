/*
 * Defines private composable lambdas for rich tooltips: two identical info icons sized by the giga
 * spacing, and a padded, top-centred Box holding a tooltip whose state is created visible. The
 * last is a ColumnScope row pairing a step counter with a Next button.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonProminence
import com.fenvevo.designlib.circuitui.components.button.SumUpButtonSize
import com.fenvevo.designlib.circuitui.components.button.compose.SumUpButton
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize

/**
 * The icon has a null contentDescription, so accessibility services skip it; its size reuses a
 * spacing token rather than a dedicated icon size.
 */
private val sumUpRichTooltipLambda1 = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.sumup_ic_info_24),
        contentDescription = null,
        modifier = Modifier.size(size = CircuitUi.Spaces.giga)
    )
}

private val sumUpRichTooltipLambda10 = @Composable {
    Box(modifier = Modifier.padding(all = CircuitUi.Spaces.giga), contentAlignment = Alignment.TopCenter) {
        // Passing isVisible = true to the remembered state means the tooltip is shown from the
        // first composition without any trigger; sumUpRichTooltipLambda3 is passed as its content.
        SumUpRichTooltip(state = rememberSumUpRichTooltipState(isVisible = true), bodyText = "Tap here to explore the new shortcuts.", headerText = "New feature", headerIcon = R.drawable.sumup_ic_flash_on_24, position = SumUpRichTooltipPosition.Bottom, content = sumUpRichTooltipLambda3)
    }
}

/**
 * Typed as a ColumnScope extension so it can run as Column content; SpaceBetween puts the counter
 * at the start and the button at the end of the full-width row.
 */
private val sumUpRichTooltipLambda11: @Composable ColumnScope.() -> Unit = {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        SumUpBodyText(text = "1 / 4", size = SumUpTextSize.Body.S)
        SumUpButton(onClick = {  }, text = "Next", size = SumUpButtonSize.Small, prominence = SumUpButtonProminence.Secondary)
    }
}

private val sumUpRichTooltipLambda12 = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.sumup_ic_info_24),
        contentDescription = null,
        modifier = Modifier.size(size = CircuitUi.Spaces.giga)
    )
}
