/*
 * Renders display-sized text through Material 3 Text, with one overload for plain String and one
 * for AnnotatedString that differ only in the text type. Both turn design-system size, weight and
 * decoration tokens into Text's font size, line height, font weight, font style and text
 * decoration. Both pick the font family from isBrandRefreshThemeApplied each time they compose.
 * The explicit arguments are layered over sumUpDefaultTextStyle, which is passed as the base
 * style.
 */
package com.fenvevo.designlib.circuitui.components.text.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.typography.sumUpDefaultTextStyle
import com.fenvevo.designlib.circuitui.compose.typography.sumUpNanHoloBlackFontFamily
import com.fenvevo.designlib.circuitui.compose.typography.sumUpRobotoFontFamily
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * SumUp supported display text component.
 * @param color Optional text color
 * @param decoration Optional [SumUpTextDecoration]
 * @param textAlign Optional [TextAlign]
 * @param overflow Optional [TextOverflow]
 * @param softWrap Optional soft wrap
 * @param maxLines Optional max lines
 * @param minLines Optional min lines
 */
@Composable
fun SumUpDisplayText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: SumUpTextSize.Display = SumUpTextSize.Display.M,
    weight: SumUpTextWeight.Display = SumUpTextWeight.Display.Bold,
    decoration: SumUpTextDecoration = SumUpTextDecoration.None,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = { },
) {
    // The decoration token feeds both fontStyle and textDecoration, and size supplies both
    // fontSize and lineHeight, so each token sets a matched pair. With the default
    // Color.Unspecified, Text falls back to the style's color and then to LocalContentColor.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = size.fontSize,
        fontStyle = decoration.fontStyle,
        fontWeight = weight.fontWeight,
        fontFamily = if (isBrandRefreshThemeApplied()) {
            // The theme check runs during composition, so the font can differ between
            // recompositions if its result changes.
            sumUpNanHoloBlackFontFamily
        } else {
            // Roboto is used whenever the brand refresh check returns false.
            sumUpRobotoFontFamily
        },
        textDecoration = decoration.textDecoration,
        textAlign = textAlign,
        lineHeight = size.lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = sumUpDefaultTextStyle,
    )
}

/**
 * Span styles inside the AnnotatedString are applied on top of the size, weight and decoration set
 * here, so individual ranges can override them.
 */
@Composable
fun SumUpDisplayText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: SumUpTextSize.Display = SumUpTextSize.Display.M,
    weight: SumUpTextWeight.Display = SumUpTextWeight.Display.Bold,
    decoration: SumUpTextDecoration = SumUpTextDecoration.None,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = { },
) {
    // The mapping here mirrors the String overload line for line, so any change to token handling
    // or font selection must be made in both places.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = size.fontSize,
        fontStyle = decoration.fontStyle,
        fontWeight = weight.fontWeight,
        fontFamily = if (isBrandRefreshThemeApplied()) {
            sumUpNanHoloBlackFontFamily
        } else {
            sumUpRobotoFontFamily
        },
        textDecoration = decoration.textDecoration,
        textAlign = textAlign,
        lineHeight = size.lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = sumUpDefaultTextStyle,
    )
}
