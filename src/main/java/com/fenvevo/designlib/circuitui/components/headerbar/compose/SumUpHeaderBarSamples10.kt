/*
 * Draws a centered "Step 2 of 5" headline as a RowScope extension, so it can be placed inside a
 * row such as header bar content.
 */
package com.fenvevo.designlib.circuitui.components.headerbar.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize

private class SumUpHeaderBarSamples10 {

    companion object {

        /**
         * weight(1f, fill = true) gives the headline all the row width left after its unweighted
         * siblings. TextAlign.Center therefore centers the text within that leftover space rather
         * than across the whole row. The vertical padding uses the theme's kilo spacing.
         */
        @Composable
        operator fun RowScope.invoke(
            color: Color,
            scrollProgress: Float,
            isInHeader: Boolean,
        ) = SumUpHeadlineText(
            "Step 2 of 5",
            Modifier
                .weight(
                    1f,
                    fill = true,
                )
                .padding(vertical = CircuitUi.Spaces.kilo),
            color = color,
            size = SumUpTextSize.Headline.S,
            textAlign = TextAlign.Center,
        )
    }
}
