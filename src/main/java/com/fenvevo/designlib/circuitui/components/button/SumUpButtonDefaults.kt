package com.fenvevo.designlib.circuitui.components.button

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public object SumUpButtonDefaults {

    /**
     * Min sizes
     */
    public val minSizeSmall: DpSize = DpSize(32.dp, 32.dp)
    public val minSizeMedium: DpSize = DpSize(48.dp, 48.dp)
    public val minSizeLarge: DpSize = DpSize(72.dp, 72.dp)

    /**
     * Icon sizes
     */
    public val iconSizeSmall: DpSize = DpSize(16.dp, 16.dp)
    public val iconSizeLarge: DpSize = DpSize(24.dp, 24.dp)

    /**
     * Progress indicator sizes
     */
    public val progressIndicatorSizeSmall: DpSize = DpSize(16.dp, 16.dp)
    /**
     * These match the icon sizes above, 16 and 24 dp, so a progress indicator takes an icon's
     * size.
     */
    public val progressIndicatorSizeLarge: DpSize = DpSize(24.dp, 24.dp)
    internal val progressIndicatorStrokeWidth: Dp = 3.dp

    /**
     * Vertical offsets of the content while the button is pressed, regular and extended.
     */
    internal const val contentPressVerticalOffset = 2
    /**
     * The extended offset is twice the regular one, 4 against 2.
     */
    internal const val contentPressVerticalExtendedOffset = 4

    /**
     * Offsets of the focus indicator, regular and extended.
     */
    public val focusIndicatorHorizontalOffset: Dp = (-4).dp
    public val focusIndicatorHorizontalExtendedOffset: Dp = (-8).dp
    /**
     * Only the horizontal offset has an extended variant (-8 against -4 dp). Vertical stays -4 dp.
     */
    public val focusIndicatorVerticalOffset: Dp = (-4).dp

    internal const val stateChangeAnimationDuration: Int = 100

    /**
     * Delay before the pressed state is released.
     */
    internal const val pressReleaseDelayInMillis: Long = 150
}
