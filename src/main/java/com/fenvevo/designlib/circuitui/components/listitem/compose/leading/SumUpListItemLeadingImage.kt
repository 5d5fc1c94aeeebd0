package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi

/**
 * List item leading that shows an image (e.g. a flag) at 24x24 dp, padded like the other leadings.
 */
@Composable
fun SumUpLeadingScope.SumUpListItemLeadingImage(
    painter: Painter,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .padding(
                end = CircuitUi.Spaces.mega,
                top = CircuitUi.Spaces.kilo,
                bottom = CircuitUi.Spaces.kilo,
            )
            .size(24.dp),
    )
}
