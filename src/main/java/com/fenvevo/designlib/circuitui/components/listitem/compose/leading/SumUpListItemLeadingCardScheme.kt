package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme

/**
 * <h1>SumUp List Item Leading that shows the card scheme</h1>
 *
 * Specific implementation of [SumUpListItem] Leading which represents an visually accurate card
 * scheme. It displays simple card icons as a leading item on the list.
 *
 * The default size and padding is to display the logo in card shape(1.5w x 1h), 32x24.
 *
 * Use:
 * ```kotlin
 *  @Preview
 *  @Composable
 *  fun SomeFunction() {
 *      SumUpListItemLeadingCardScheme(
 *          painter = painterResource(
 *                  id =  R.drawable.ic_dl_payments_circleIcon_cardVisaColor
 *          ),
 *          contentDescription = "My amazing logo desc"
 *      )
 *
 *      SumUpListItemLeadingCardScheme(
 *          painter = painterResource(
 *                  id =  R.drawable.ic_dl_payments_circleIcon_cardMaestroColor
 *          ),
 *      )
 *  }
 * ```
 * */
@Composable
fun SumUpLeadingScope.SumUpListItemLeadingCardScheme(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // Padding sits outside the fixed size, so the image always draws at 32x24 dp. The total slot
    // is 32 dp plus the mega end space wide, and 24 dp plus two kilo spaces tall. A caller's
    // modifier wraps outside all of this.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .padding(
                start = 0.dp,
                end = CircuitUi.Spaces.mega,
                top = CircuitUi.Spaces.kilo,
                bottom = CircuitUi.Spaces.kilo,
            )
            .size(
                width = 32.dp,
                height = 24.dp,
            ),
    )
}

/** <h1>Preview of [SumUpListItemLeadingCardScheme]</h1> */
@ThemePreviews(["Card scheme", "On ListItem"])
@Composable
private fun SumUpListItemLeadingCardSchemePreview() {
    OneDesignLanguageTheme {
        // The extension needs a SumUpLeadingScope receiver, and the default instance supplies it
        // here.
        with(SumUpLeadingScopeInstance) {
            // With no modifier passed, only the built-in padding and 32x24 size apply.
            SumUpListItemLeadingCardScheme(
                painter = painterResource(
                    id = R.drawable.ic_dl_payments_circleIcon_cardMaestroColor,
                ),
                contentDescription = "A beautiful Maestro",
            )
        }
    }
}
