/*
 * Defines the three fixed button sizes. Each size bundles a text size, an icon size and gap, a
 * minimum size, a progress indicator size and padding for a button to read. Corner radii are not
 * fixed: they are composable getters that call isBrandRefreshThemeApplied() at read time and
 * choose a different CornerRadius token when it returns true. This means they can only be read
 * during composition.
 */
package com.fenvevo.designlib.circuitui.components.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * Sealed, so Large, Medium and Small are the only sizes, and a when over them needs no else
 * branch. The layout fields are internal, so only this module reads them.
 */
public sealed class SumUpButtonSize(
    internal val textSize: SumUpTextSize.Body,
    internal val iconSize: DpSize,
    internal val iconPadding: Dp,
    internal val minSize: DpSize,
    internal val progressIndicatorSize: DpSize,
    internal val paddingValues: PaddingValues,
) {
    /**
     * Composable because the result depends on the applied theme. Read it during composition
     * rather than caching one value across theme changes.
     */
    public abstract val cornerRadius: Dp
        @Composable
        get

    /**
     * In every size, the non-refresh branch returns the same token that cornerRadius returns under
     * the brand refresh. For example, Large gives kilo then mega without the refresh, and mega
     * then giga with it.
     */
    public abstract val focusIndicatorCornerRadius: Dp
        @Composable
        get

    public data object Large : SumUpButtonSize(
        textSize = SumUpTextSize.Body.L,
        iconSize = SumUpButtonDefaults.iconSizeLarge,
        iconPadding = CircuitUi.Spaces.kilo,
        minSize = SumUpButtonDefaults.minSizeLarge,
        progressIndicatorSize = SumUpButtonDefaults.progressIndicatorSizeLarge,
        paddingValues = PaddingValues(
            horizontal = CircuitUi.Spaces.giga,
            vertical = CircuitUi.Spaces.kilo,
        ),
    ) {
        override val cornerRadius: Dp
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                CircuitUi.CornerRadius.mega
            } else {
                CircuitUi.CornerRadius.kilo
            }

        override val focusIndicatorCornerRadius: Dp
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                CircuitUi.CornerRadius.giga
            } else {
                CircuitUi.CornerRadius.mega
            }
    }

    /**
     * Shares Large's icon size, progress indicator size and padding. It differs only in text size,
     * a byte icon gap instead of kilo, its minimum size and its radii.
     */
    public data object Medium : SumUpButtonSize(
        textSize = SumUpTextSize.Body.M,
        iconSize = SumUpButtonDefaults.iconSizeLarge,
        iconPadding = CircuitUi.Spaces.byte,
        minSize = SumUpButtonDefaults.minSizeMedium,
        progressIndicatorSize = SumUpButtonDefaults.progressIndicatorSizeLarge,
        paddingValues = PaddingValues(
            horizontal = CircuitUi.Spaces.giga,
            vertical = CircuitUi.Spaces.kilo,
        ),
    ) {
        override val cornerRadius: Dp
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                CircuitUi.CornerRadius.kilo
            } else {
                CircuitUi.CornerRadius.byte
            }

        override val focusIndicatorCornerRadius: Dp
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                CircuitUi.CornerRadius.mega
            } else {
                CircuitUi.CornerRadius.kilo
            }
    }

    /**
     * The only size using the small icon and progress indicator sizes, with tighter padding of
     * kilo horizontally and bit vertically.
     */
    public data object Small : SumUpButtonSize(
        textSize = SumUpTextSize.Body.S,
        iconSize = SumUpButtonDefaults.iconSizeSmall,
        iconPadding = CircuitUi.Spaces.byte,
        minSize = SumUpButtonDefaults.minSizeSmall,
        progressIndicatorSize = SumUpButtonDefaults.progressIndicatorSizeSmall,
        paddingValues = PaddingValues(
            horizontal = CircuitUi.Spaces.kilo,
            vertical = CircuitUi.Spaces.bit,
        ),
    ) {
        override val cornerRadius: Dp
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                CircuitUi.CornerRadius.byte
            } else {
                CircuitUi.CornerRadius.bit
            }

        override val focusIndicatorCornerRadius: Dp
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                CircuitUi.CornerRadius.kilo
            } else {
                CircuitUi.CornerRadius.byte
            }
    }
}
