package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle

/**
 * Namespace object with no state of its own. Every style below is read from CircuitUiTheme each
 * time it is accessed, so nothing here needs initialising or resetting.
 */
object CircuitUi {

    /** Legacy text styles, each pointing to the text component that replaces it. */
    object Typography {

        /**
         * The default deprecation level is WARNING, so existing callers still compile. Raising it
         * to ERROR or HIDDEN breaks every remaining use at once. In ReplaceWith, the first string
         * is the expression the IDE inserts and the rest are imports it adds. Keep that list in
         * step with the names in the expression, or the inserted code has unresolved references.
         */
        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.subtle)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.subtle)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val body2Subtle: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.body2Subtle

        /**
         * This is the only Body variant that adds a decoration. The extra SumUpTextDecoration
         * import exists for that argument, and dropping it leaves StrikeThrough unresolved after
         * replacement.
         */
        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.subtle, decoration = SumUpTextDecoration.StrikeThrough)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.subtle, decoration = SumUpTextDecoration.StrikeThrough)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val body2SubtleStrikethrough: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.body2SubtleStrikethrough

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.S)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(size = SumUpTextSize.Compact.S)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val caption: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.caption

        /**
         * This replacement wraps the text in a builder that appends an empty string inside a
         * Clickable link. After the IDE applies it, the visible text has to be moved into that
         * append call by hand, or nothing is shown. The three text.model imports are needed only
         * by this builder form.
         */
        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.subtle)` and use `SumUpAnnotatedString` and `SumUpLinkAnnotation` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(text = SumUpAnnotatedString(buildSumUpAnnotatedString {withLink(SumUpLinkAnnotation.Clickable()) {append(\"\")}}), size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.accent)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.components.text.model.SumUpAnnotatedString",
                "com.fenvevo.designlib.circuitui.components.text.model.SumUpLinkAnnotation",
                "com.fenvevo.designlib.circuitui.components.text.model.buildSumUpAnnotatedString",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val captionLink: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.captionLink

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.subtle)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.subtle)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Maps to exactly the same replacement as interactiveLabel2 (Compact.S, subtle). After
         * migration, the two are no longer distinguishable.
         */
        val captionSubtle: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.captionSubtle

        /**
         * This uses the same builder shape as captionLink but with a Url link and the Body family.
         * The same manual step applies: the text must be moved into the empty append. ctaLabel1
         * maps to Body.M and ctaLabel2 to Body.S, and both are Semibold.
         */
        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold)` and use `SumUpAnnotatedString` and `SumUpLinkAnnotation` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(text = SumUpAnnotatedString(buildSumUpAnnotatedString {withLink(SumUpLinkAnnotation.Url()) {append(\"\")}}), size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.components.text.model.SumUpAnnotatedString",
                "com.fenvevo.designlib.circuitui.components.text.model.SumUpLinkAnnotation",
                "com.fenvevo.designlib.circuitui.components.text.model.buildSumUpAnnotatedString",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight"
            )
        )
        val ctaLabel1: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.ctaLabel1

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.S, weight = SumUpTextWeight.Body.Semibold)` and use `SumUpAnnotatedString` and `SumUpLinkAnnotation` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(text = SumUpAnnotatedString(buildSumUpAnnotatedString {withLink(SumUpLinkAnnotation.Url()) {append(\"\")}}), size = SumUpTextSize.Body.S, weight = SumUpTextWeight.Body.Semibold)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.components.text.model.SumUpAnnotatedString",
                "com.fenvevo.designlib.circuitui.components.text.model.SumUpLinkAnnotation",
                "com.fenvevo.designlib.circuitui.components.text.model.buildSumUpAnnotatedString",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight"
            )
        )
        val ctaLabel2: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.ctaLabel2

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.L)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.L)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val headline1: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.headline1

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.L, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.L, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Each Inverse variant adds the onStrong color to the headline it is paired with. That
         * color is the only visible difference between the pair.
         */
        val headline1Inverse: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.headline1Inverse

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.M)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.M)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val headline2: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.headline2

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.M, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.M, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val headline2Inverse: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.headline2Inverse

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.S)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.S)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * headline3, headline4 and subHeadline all migrate to Headline.S with no color. Any size
         * difference among the three legacy styles is not kept after replacement.
         */
        val headline3: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.headline3

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.M, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.M, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val headline3Inverse: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.headline3Inverse

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.S)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.S)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val headline4: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.headline4

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.S, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.S, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val headline4Inverse: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.headline4Inverse

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.M, weight = SumUpTextWeight.Compact.Semibold, color = CircuitUi.Colors.Foregrounds.subtle)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(size = SumUpTextSize.Compact.M, weight = SumUpTextWeight.Compact.Semibold, color = CircuitUi.Colors.Foregrounds.subtle)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight"
            )
        )
        /**
         * The weight comes from the same family as the size: Compact sizes take
         * SumUpTextWeight.Compact, and Body sizes take SumUpTextWeight.Body. Changing the
         * component family in a replacement means changing both. Both interactiveLabel styles need
         * the SumUpTextWeight import only because of that argument.
         */
        val interactiveLabel1: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.interactiveLabel1

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.M, weight = SumUpTextWeight.Compact.Bold, color = CircuitUi.Colors.Foregrounds.accent)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(size = SumUpTextSize.Compact.M, weight = SumUpTextWeight.Compact.Bold, color = CircuitUi.Colors.Foregrounds.accent)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight"
            )
        )
        /**
         * The Highlight variants move from the subtle color to accent. interactiveLabel1Highlight
         * also goes from Semibold to Bold, while interactiveLabel2Highlight adds Semibold where
         * interactiveLabel2 has no weight.
         */
        val interactiveLabel1Highlight: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.interactiveLabel1Highlight

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.subtle)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.subtle)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val interactiveLabel2: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.interactiveLabel2

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.S, weight = SumUpTextWeight.Compact.Semibold, color = CircuitUi.Colors.Foregrounds.accent)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(size = SumUpTextSize.Compact.S, weight = SumUpTextWeight.Compact.Semibold, color = CircuitUi.Colors.Foregrounds.accent)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight"
            )
        )
        val interactiveLabel2Highlight: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.interactiveLabel2Highlight

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpNumeralText(size = SumUpTextSize.Numeral.M)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpNumeralText(size = SumUpTextSize.Numeral.M)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpNumeralText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * This is the only Numeral.M mapping. The amount styles below all use Numeral.L.
         */
        val keyboardButtonLabel: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.keyboardButtonLabel

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpNumeralText(size = SumUpTextSize.Numeral.L)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpNumeralText(size = SumUpTextSize.Numeral.L)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpNumeralText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * largeAmount and largeAmountInput share the same replacement, so input and display
         * amounts render alike once migrated. largeAmountStrikethrough differs from them only by
         * its decoration.
         */
        val largeAmount: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.largeAmount

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpNumeralText(size = SumUpTextSize.Numeral.L)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpNumeralText(size = SumUpTextSize.Numeral.L)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpNumeralText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val largeAmountInput: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.largeAmountInput

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpNumeralText(size = SumUpTextSize.Numeral.L, decoration = SumUpTextDecoration.StrikeThrough)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpNumeralText(size = SumUpTextSize.Numeral.L, decoration = SumUpTextDecoration.StrikeThrough)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpNumeralText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val largeAmountStrikethrough: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.largeAmountStrikethrough

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.M, color = CircuitUi.Colors.Foregrounds.accent)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.M, color = CircuitUi.Colors.Foregrounds.accent)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * link1 and link2 map to plain Body text in the accent color, with no link annotation.
         * They differ from each other only in size (Body.M versus Body.S).
         */
        val link1: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.link1

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.accent)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.accent)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val link2: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.link2

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.placeholder)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.placeholder)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Uses the dedicated placeholder foreground color rather than subtle, at the same Body.S
         * size as body2Subtle.
         */
        val placeholder: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.placeholder

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight"
            )
        )
        /**
         * All three button labels share Body.M Semibold and differ only by color: onStrong for
         * primary, the component default for secondary, and accent for tertiary. Changing the size
         * or weight of one would set it apart from the others.
         */
        val primaryButtonLabel: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.primaryButtonLabel

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight"
            )
        )
        val secondaryButtonLabel: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.secondaryButtonLabel

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.S)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.S)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val subHeadline: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.subHeadline

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold, color = CircuitUi.Colors.Foregrounds.accent)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold, color = CircuitUi.Colors.Foregrounds.accent)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight"
            )
        )
        val tertiaryButtonLabel: TextStyle
            @Composable @ReadOnlyComposable get() = CircuitUiTheme.typography.tertiaryButtonLabel
    }
}
