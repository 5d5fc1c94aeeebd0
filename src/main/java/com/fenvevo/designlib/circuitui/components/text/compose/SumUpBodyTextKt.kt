/*
 * Renders body text with Material 3 Text, turning a size token into font size and line height, a
 * weight token into font weight, and a decoration token into both font style and text decoration.
 * Two overloads, one for String and one for AnnotatedString, handle their parameters the same way.
 * The font family is chosen on each composition from the theme check.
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
import com.fenvevo.designlib.circuitui.compose.typography.sumUpNanHoloNarrowFontFamily
import com.fenvevo.designlib.circuitui.compose.typography.sumUpRobotoFontFamily
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * Text merges these explicit arguments over the default style, so each token wins over what that
 * style sets. A color left Unspecified falls back to the style's color, then to the local content
 * color.
 */
@Composable
public fun SumUpBodyText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: SumUpTextSize.Body = SumUpTextSize.Body.M,
    weight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    decoration: SumUpTextDecoration = SumUpTextDecoration.None,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The check is not remembered, so a changed result takes effect whenever this text recomposes.
    val fontFamily =
        if (isBrandRefreshThemeApplied()) {
            sumUpNanHoloNarrowFontFamily
        } else {
            sumUpRobotoFontFamily
        }
    // Font size and line height come from the same size token, so choosing Body.M sets both
    // together.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = size.fontSize,
        fontStyle = decoration.fontStyle,
        fontWeight = weight.fontWeight,
        fontFamily = fontFamily,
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
 * Span styles inside the annotated text are applied on top of the font settings chosen here.
 */
@Composable
public fun SumUpBodyText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: SumUpTextSize.Body = SumUpTextSize.Body.M,
    weight: SumUpTextWeight.Body = SumUpTextWeight.Body.Regular,
    decoration: SumUpTextDecoration = SumUpTextDecoration.None,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    val fontFamily =
        if (isBrandRefreshThemeApplied()) {
            sumUpNanHoloNarrowFontFamily
        } else {
            sumUpRobotoFontFamily
        }
    // This call mirrors the String overload argument for argument, so a change to the token
    // mapping must be made in both.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = size.fontSize,
        fontStyle = decoration.fontStyle,
        fontWeight = weight.fontWeight,
        fontFamily = fontFamily,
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
