/*
 * Builds the Compose font families and the base text style for the design library's text. The
 * variable family draws every entry from one bundled file and takes all axis values from
 * SumUpFontConfig. The two static families register a few files under many weights, so both the
 * custom weights 375, 550 and 650 and the standard named weights land on an exact entry. Every
 * static entry uses the default upright style, so only the variable family declares italic
 * entries. No entry depends on another, and nothing here needs a call order; each value is built
 * once when first read.
 */
package com.fenvevo.designlib.circuitui.compose.typography

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle

import com.fenvevo.designlib.circuitui.R

/**
 * Six entries from one variable file, one per weight and style pair, because each Font fixes its
 * own axis settings. Each entry's FontWeight equals its weight axis value, so a request for
 * FontWeight(550) picks the entry drawn at 550. Other weights fall back through Compose's matching
 * to one of 375, 550 or 650. Italic entries differ from their upright pair only by the added
 * slant. Any change to the shared axes must be repeated in all six entries. The variation
 * settings are an experimental text API, opted in here so that the text components can use the
 * family without opting in themselves.
 */
@OptIn(ExperimentalTextApi::class)
val sumUpRobotoFontFamily: FontFamily = FontFamily(
    Font(
        resId = R.font.roboto_flex,
        weight = FontWeight(SumUpFontConfig.Weight.Regular.value),
        style = FontStyle.Normal,
        variationSettings = FontVariation.Settings(
            FontVariation.width(SumUpFontConfig.WIDTH),
            FontVariation.grade(SumUpFontConfig.GRADE),
            FontVariation.weight(SumUpFontConfig.Weight.Regular.value),
            FontVariation.Setting("XOPQ", SumUpFontConfig.XOPQ),
            FontVariation.Setting("YOPQ", SumUpFontConfig.YOPQ),
            FontVariation.Setting("XTRA", SumUpFontConfig.XTRA),
            FontVariation.Setting("YTUC", SumUpFontConfig.YTUC),
            FontVariation.Setting("YTLC", SumUpFontConfig.YTLC),
            FontVariation.Setting("YTAS", SumUpFontConfig.YTAS),
            FontVariation.Setting("YTDE", SumUpFontConfig.YTDE),
            FontVariation.Setting("YTFI", SumUpFontConfig.YTFI),
        ),
    ),
    Font(
        resId = R.font.roboto_flex,
        weight = FontWeight(SumUpFontConfig.Weight.Regular.value),
        style = FontStyle.Italic,
        variationSettings = FontVariation.Settings(
            FontVariation.width(SumUpFontConfig.WIDTH),
            FontVariation.grade(SumUpFontConfig.GRADE),
            FontVariation.slant(SumUpFontConfig.SLANT),
            FontVariation.weight(SumUpFontConfig.Weight.Regular.value),
            FontVariation.Setting("XOPQ", SumUpFontConfig.XOPQ),
            FontVariation.Setting("YOPQ", SumUpFontConfig.YOPQ),
            FontVariation.Setting("XTRA", SumUpFontConfig.XTRA),
            FontVariation.Setting("YTUC", SumUpFontConfig.YTUC),
            FontVariation.Setting("YTLC", SumUpFontConfig.YTLC),
            FontVariation.Setting("YTAS", SumUpFontConfig.YTAS),
            FontVariation.Setting("YTDE", SumUpFontConfig.YTDE),
            FontVariation.Setting("YTFI", SumUpFontConfig.YTFI),
        ),
    ),
    Font(
        resId = R.font.roboto_flex,
        weight = FontWeight(SumUpFontConfig.Weight.Semibold.value),
        style = FontStyle.Normal,
        variationSettings = FontVariation.Settings(
            FontVariation.width(SumUpFontConfig.WIDTH),
            FontVariation.grade(SumUpFontConfig.GRADE),
            FontVariation.weight(SumUpFontConfig.Weight.Semibold.value),
            FontVariation.Setting("XOPQ", SumUpFontConfig.XOPQ),
            FontVariation.Setting("YOPQ", SumUpFontConfig.YOPQ),
            FontVariation.Setting("XTRA", SumUpFontConfig.XTRA),
            FontVariation.Setting("YTUC", SumUpFontConfig.YTUC),
            FontVariation.Setting("YTLC", SumUpFontConfig.YTLC),
            FontVariation.Setting("YTAS", SumUpFontConfig.YTAS),
            FontVariation.Setting("YTDE", SumUpFontConfig.YTDE),
            FontVariation.Setting("YTFI", SumUpFontConfig.YTFI),
        ),
    ),
    Font(
        resId = R.font.roboto_flex,
        weight = FontWeight(SumUpFontConfig.Weight.Semibold.value),
        style = FontStyle.Italic,
        variationSettings = FontVariation.Settings(
            FontVariation.width(SumUpFontConfig.WIDTH),
            FontVariation.grade(SumUpFontConfig.GRADE),
            FontVariation.slant(SumUpFontConfig.SLANT),
            FontVariation.weight(SumUpFontConfig.Weight.Semibold.value),
            FontVariation.Setting("XOPQ", SumUpFontConfig.XOPQ),
            FontVariation.Setting("YOPQ", SumUpFontConfig.YOPQ),
            FontVariation.Setting("XTRA", SumUpFontConfig.XTRA),
            FontVariation.Setting("YTUC", SumUpFontConfig.YTUC),
            FontVariation.Setting("YTLC", SumUpFontConfig.YTLC),
            FontVariation.Setting("YTAS", SumUpFontConfig.YTAS),
            FontVariation.Setting("YTDE", SumUpFontConfig.YTDE),
            FontVariation.Setting("YTFI", SumUpFontConfig.YTFI),
        ),
    ),
    Font(
        resId = R.font.roboto_flex,
        weight = FontWeight(SumUpFontConfig.Weight.Bold.value),
        style = FontStyle.Normal,
        variationSettings = FontVariation.Settings(
            FontVariation.width(SumUpFontConfig.WIDTH),
            FontVariation.grade(SumUpFontConfig.GRADE),
            FontVariation.weight(SumUpFontConfig.Weight.Bold.value),
            FontVariation.Setting("XOPQ", SumUpFontConfig.XOPQ),
            FontVariation.Setting("YOPQ", SumUpFontConfig.YOPQ),
            FontVariation.Setting("XTRA", SumUpFontConfig.XTRA),
            FontVariation.Setting("YTUC", SumUpFontConfig.YTUC),
            FontVariation.Setting("YTLC", SumUpFontConfig.YTLC),
            FontVariation.Setting("YTAS", SumUpFontConfig.YTAS),
            FontVariation.Setting("YTDE", SumUpFontConfig.YTDE),
            FontVariation.Setting("YTFI", SumUpFontConfig.YTFI),
        ),
    ),
    Font(
        resId = R.font.roboto_flex,
        weight = FontWeight(SumUpFontConfig.Weight.Bold.value),
        style = FontStyle.Italic,
        variationSettings = FontVariation.Settings(
            FontVariation.width(SumUpFontConfig.WIDTH),
            FontVariation.grade(SumUpFontConfig.GRADE),
            FontVariation.slant(SumUpFontConfig.SLANT),
            FontVariation.weight(SumUpFontConfig.Weight.Bold.value),
            FontVariation.Setting("XOPQ", SumUpFontConfig.XOPQ),
            FontVariation.Setting("YOPQ", SumUpFontConfig.YOPQ),
            FontVariation.Setting("XTRA", SumUpFontConfig.XTRA),
            FontVariation.Setting("YTUC", SumUpFontConfig.YTUC),
            FontVariation.Setting("YTLC", SumUpFontConfig.YTLC),
            FontVariation.Setting("YTAS", SumUpFontConfig.YTAS),
            FontVariation.Setting("YTDE", SumUpFontConfig.YTDE),
            FontVariation.Setting("YTFI", SumUpFontConfig.YTFI),
        ),
    ),
)

/**
 * Three files are spread over ten weights: the regular file under 375, Light (300) and Normal
 * (400), the medium file under 550, Medium (500) and SemiBold (600), and the bold file under 650,
 * Bold (700), ExtraBold (800) and Black (900). For example, FontWeight.SemiBold finds its own
 * entry and draws the medium file, not the bold one. Weights with no entry, such as 100 or 200,
 * are resolved by Compose's weight matching.
 */
val sumUpNanHoloNarrowFontFamily: FontFamily = FontFamily(
    Font(R.font.nan_holo_narrow_regular, FontWeight(SumUpFontConfig.Weight.Regular.value)),
    Font(R.font.nan_holo_narrow_regular, FontWeight.Light),
    Font(R.font.nan_holo_narrow_regular, FontWeight.Normal),
    Font(R.font.nan_holo_narrow_medium, FontWeight(SumUpFontConfig.Weight.Semibold.value)),
    Font(R.font.nan_holo_narrow_medium, FontWeight.Medium),
    Font(R.font.nan_holo_narrow_medium, FontWeight.SemiBold),
    Font(R.font.nan_holo_narrow_bold, FontWeight(SumUpFontConfig.Weight.Bold.value)),
    Font(R.font.nan_holo_narrow_bold, FontWeight.Bold),
    Font(R.font.nan_holo_narrow_bold, FontWeight.ExtraBold),
    Font(R.font.nan_holo_narrow_bold, FontWeight.Black),
)

/**
 * Every entry points at the same black file, so the requested weight only decides which entry
 * matches, not which file is read. The lightest entry is Medium (500); lighter requests such as
 * Normal still resolve to this file through weight matching.
 */
val sumUpNanHoloBlackFontFamily: FontFamily = FontFamily(
    Font(R.font.nan_holo_black, FontWeight(SumUpFontConfig.Weight.Bold.value)),
    Font(R.font.nan_holo_black, FontWeight.Medium),
    Font(R.font.nan_holo_black, FontWeight.Bold),
    Font(R.font.nan_holo_black, FontWeight.ExtraBold),
    Font(R.font.nan_holo_black, FontWeight.Black),
)

/**
 * Turning off font padding drops the extra space the platform adds above and below the glyphs, so
 * a line's height comes from the line height alone. Center alignment puts the glyphs in the middle
 * of that line box. Trim.None keeps the added half-spacing above the first line and below the
 * last. No other fields are set, so merging a style over this one keeps these three settings
 * unless that style sets them itself.
 */
val sumUpDefaultTextStyle: TextStyle = TextStyle(
    platformStyle = PlatformTextStyle(
        includeFontPadding = false,
    ),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
    ),
)
