/*
 * Supplies the per-prominence styling that a SumUpButton draws with: a container palette, a border
 * palette, a content palette, a press offset for the content, and the focus ring's offset and
 * color. The sealed interface has exactly three data objects, Primary, Secondary and Tertiary, so
 * a `when` over it needs no else branch. All color and focus getters are @Composable and must be
 * read during composition, because they read CircuitUi theme colors, LocalDensity and
 * isBrandRefreshThemeApplied() on every access and keep nothing cached. In every palette here the
 * loading color equals the enabled color, and the danger loading color equals the danger enabled
 * color.
 */
package com.fenvevo.designlib.circuitui.components.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

/**
 * This class defines various styles for the SumUpButton component, i.e. colors and states.
 *
 */
@Stable
public sealed interface SumUpButtonProminence {

    /**
     * Nullable so that a prominence can supply no container palette at all; Tertiary returns null
     * here.
     */
    @get:Composable
    public val containerColor: SumUpButtonColors?

    @get:Composable
    public val borderColor: SumUpButtonColors?

    @get:Composable
    public val contentColor: SumUpButtonColors

    public val contentPressIntOffset: IntOffset

    /**
     * In pixels, not dp: every implementation converts with LocalDensity, so the result changes
     * with screen density.
     */
    @get:Composable
    public val focusBorderOffset: Offset

    /**
     * Every prominence shown returns the same theme focus border color.
     */
    @get:Composable
    public val focusBorderColor: Color

    /**
     * Defines default values for the prominent [SumUpButton] composable.
     *
     */
    public data object Primary : SumUpButtonProminence {

        /**
         * Same as Secondary; Tertiary uses a larger vertical offset of 4.
         */
        override val contentPressIntOffset: IntOffset = IntOffset(0, 2)

        /**
         * Declared non-null, narrowing the interface's nullable type, so code that holds Primary
         * directly needs no null check.
         */
        override val containerColor: SumUpButtonColors
            @Composable get() {
                // The flag is read once into a local, so every slot of the palette comes from the
                // same theme branch.
                val isBrandRefreshApplied = isBrandRefreshThemeApplied()
                // Regular slots switch between the Strong token family and the Accent/Highlight
                // family; all six danger slots use Danger tokens and ignore the flag.
                return SumUpButtonColors(
                    enabled = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.strong else CircuitUi.Colors.Backgrounds.Accent.strong,
                    disabled = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.Strong.disabled else CircuitUi.Colors.Backgrounds.Highlight.disabled,
                    pressed = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.Strong.pressed else CircuitUi.Colors.Backgrounds.Accent.Strong.pressed,
                    loading = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.strong else CircuitUi.Colors.Backgrounds.Accent.strong,
                    hovered = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.Strong.hovered else CircuitUi.Colors.Backgrounds.Accent.Strong.hovered,
                    disabledLoading = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.Strong.disabled else CircuitUi.Colors.Backgrounds.Highlight.disabled,
                    dangerEnabled = CircuitUi.Colors.Backgrounds.Danger.strong,
                    dangerDisabled =  CircuitUi.Colors.Backgrounds.Danger.disabled,
                    dangerPressed = CircuitUi.Colors.Backgrounds.Danger.Strong.pressed,
                    dangerLoading = CircuitUi.Colors.Backgrounds.Danger.strong,
                    dangerHovered = CircuitUi.Colors.Backgrounds.Danger.Strong.hovered,
                    dangerDisabledLoading = CircuitUi.Colors.Backgrounds.Danger.disabled,
                )
            }

        /**
         * Enabled, loading and hovered content colors are the OnStrong tokens whatever the flag;
         * only disabled and the pressed slots depend on it.
         */
        override val contentColor: SumUpButtonColors
            @Composable get() {
                // Read once, so that the pressed and danger pressed slots follow the same theme
                // branch.
                val isBrandRefreshApplied = isBrandRefreshThemeApplied()
                return SumUpButtonColors(
                    enabled = CircuitUi.Colors.Foregrounds.onStrong,
                    disabled = if (isBrandRefreshApplied) CircuitUi.Colors.Foregrounds.OnStrong.disabled else CircuitUi.Colors.Foregrounds.Normal.disabled,
                    pressed = if (isBrandRefreshApplied) CircuitUi.Colors.Foregrounds.OnStrong.pressed else CircuitUi.Colors.Foregrounds.onStrong,
                    loading = CircuitUi.Colors.Foregrounds.onStrong,
                    hovered = CircuitUi.Colors.Foregrounds.OnStrong.hovered,
                    disabledLoading = Color.Transparent,

                    dangerEnabled = CircuitUi.Colors.Foregrounds.onStrong,
                    dangerDisabled = CircuitUi.Colors.Foregrounds.Danger.disabled,
                    dangerPressed = if (isBrandRefreshApplied) CircuitUi.Colors.Foregrounds.OnStrong.pressed else CircuitUi.Colors.Foregrounds.onStrong,
                    dangerLoading = CircuitUi.Colors.Foregrounds.onStrong,
                    dangerHovered = CircuitUi.Colors.Foregrounds.OnStrong.hovered,
                    dangerDisabledLoading = Color.Transparent,
                )
            }

        /**
         * Primary has no border palette, only a filled container.
         */
        override val borderColor: SumUpButtonColors?
            @Composable get() = null

        /**
         * Primary and Secondary compute this in the same way; Tertiary differs only in its
         * horizontal value.
         */
        override val focusBorderOffset: Offset
            @Composable get() {
                // The density comes from the composition, so a subtree with a different
                // LocalDensity yields a different pixel offset.
                val density = LocalDensity.current
                // toPx() needs a Density receiver; for a density of 2, a default of 3 units
                // becomes 6f pixels on each axis.
                return with(density) {
                    Offset(
                        x = SumUpButtonDefaults.focusIndicatorHorizontalOffset.toPx(),
                        y = SumUpButtonDefaults.focusIndicatorVerticalOffset.toPx(),
                    )
                }
            }

        /**
         * A getter rather than a stored value, so the color follows the current CircuitUi theme.
         */
        override val focusBorderColor: Color
            @Composable get() = CircuitUi.Colors.Borders.focus
    }

    /**
     * Defines default values for the subtle [SumUpButton] composable.
     *
     */
    public data object Secondary : SumUpButtonProminence {

        /**
         * Same press offset as Primary.
         */
        override val contentPressIntOffset: IntOffset = IntOffset(0, 2)

        /**
         * Outside the brand refresh theme most slots fall back to the plain normal background, so
         * enabled, disabled and loading look alike there.
         */
        override val containerColor: SumUpButtonColors
            @Composable get() {
                // The same flag value serves every conditional slot in this palette.
                val isBrandRefreshApplied = isBrandRefreshThemeApplied()
                return SumUpButtonColors(
                    enabled = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.subtle else CircuitUi.Colors.Backgrounds.normal,
                    disabled = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.Subtle.disabled else CircuitUi.Colors.Backgrounds.normal,
                    pressed = CircuitUi.Colors.Backgrounds.Normal.pressed,
                    loading = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.subtle else CircuitUi.Colors.Backgrounds.normal,
                    hovered = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.Subtle.hovered else CircuitUi.Colors.Backgrounds.Normal.hovered,
                    disabledLoading = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.Subtle.disabled else CircuitUi.Colors.Backgrounds.normal,

                    dangerEnabled = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.subtle else CircuitUi.Colors.Backgrounds.normal,
                    dangerDisabled = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.Normal.disabled else CircuitUi.Colors.Backgrounds.normal,
                    dangerPressed = CircuitUi.Colors.Backgrounds.Danger.pressed,
                    dangerLoading = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.subtle else CircuitUi.Colors.Backgrounds.normal,
                    dangerHovered = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.Danger.hovered else CircuitUi.Colors.Backgrounds.Normal.hovered,
                    dangerDisabledLoading = if (isBrandRefreshApplied) CircuitUi.Colors.Backgrounds.Danger.disabled else CircuitUi.Colors.Backgrounds.normal,
                )
            }

        /**
         * Regular slots use Normal foregrounds and danger slots use Danger foregrounds; only the
         * regular pressed color depends on the flag.
         */
        override val contentColor: SumUpButtonColors
            @Composable get() {
                val isBrandRefreshApplied = isBrandRefreshThemeApplied()
                return SumUpButtonColors(
                    enabled = CircuitUi.Colors.Foregrounds.normal,
                    disabled = CircuitUi.Colors.Foregrounds.Normal.disabled,
                    pressed = if (isBrandRefreshApplied) CircuitUi.Colors.Foregrounds.Normal.pressed else CircuitUi.Colors.Foregrounds.normal,
                    loading = CircuitUi.Colors.Foregrounds.normal,
                    hovered = CircuitUi.Colors.Foregrounds.Normal.hovered,
                    disabledLoading = Color.Transparent,

                    dangerEnabled = CircuitUi.Colors.Foregrounds.danger,
                    dangerDisabled = CircuitUi.Colors.Foregrounds.Danger.disabled,
                    dangerPressed = CircuitUi.Colors.Foregrounds.Danger.pressed,
                    dangerLoading = CircuitUi.Colors.Foregrounds.danger,
                    dangerHovered = CircuitUi.Colors.Foregrounds.Danger.hovered,
                    dangerDisabledLoading = Color.Transparent,
                )
            }

        /**
         * Non-null, unlike Primary and Tertiary, so Secondary is the only prominence shown that
         * supplies a border palette.
         */
        override val borderColor: SumUpButtonColors
            @Composable get() {
                return SumUpButtonColors(
                    enabled = CircuitUi.Colors.Borders.normal,
                    disabled = CircuitUi.Colors.Borders.Normal.disabled,
                    pressed = CircuitUi.Colors.Borders.Normal.pressed,
                    loading = CircuitUi.Colors.Borders.normal,
                    hovered = CircuitUi.Colors.Borders.Normal.hovered,
                    disabledLoading = CircuitUi.Colors.Borders.Normal.disabled,

                    dangerEnabled = CircuitUi.Colors.Borders.normal,
                    dangerDisabled = CircuitUi.Colors.Borders.Normal.disabled,
                    dangerPressed = CircuitUi.Colors.Borders.Danger.pressed,
                    dangerLoading = CircuitUi.Colors.Borders.normal,
                    dangerHovered = if (isBrandRefreshThemeApplied()) CircuitUi.Colors.Borders.Danger.hovered else CircuitUi.Colors.Borders.Normal.hovered,
                    dangerDisabledLoading = CircuitUi.Colors.Borders.Normal.disabled,
                )
            }

        /**
         * Uses the standard horizontal offset; only Tertiary uses the extended one.
         */
        override val focusBorderOffset: Offset
            @Composable get() {
                val density = LocalDensity.current
                return with(density) {
                    Offset(
                        x = SumUpButtonDefaults.focusIndicatorHorizontalOffset.toPx(),
                        y = SumUpButtonDefaults.focusIndicatorVerticalOffset.toPx(),
                    )
                }
            }

        override val focusBorderColor: Color
            @Composable get() = CircuitUi.Colors.Borders.focus
    }

    /**
     * Defines default values for the tertiary [SumUpButton] composable, which has no container or border.
     *
     */
    public data object Tertiary : SumUpButtonProminence {

        /**
         * Twice the vertical press offset of Primary and Secondary.
         */
        override val contentPressIntOffset: IntOffset = IntOffset(0, 4)

        /**
         * Null, matching the KDoc: this prominence gives no container palette.
         */
        override val containerColor: SumUpButtonColors?
            @Composable get() = null

        /**
         * Without a container or border, this palette alone sets how the button looks in each
         * state.
         */
        override val contentColor: SumUpButtonColors
            @Composable get() {
                val isBrandRefreshApplied = isBrandRefreshThemeApplied()
                // Outside the brand refresh theme the enabled and loading colors use accent text
                // and pressed uses subtle text; inside it all three use Normal tokens.
                return SumUpButtonColors(
                    enabled = if (isBrandRefreshApplied) CircuitUi.Colors.Foregrounds.normal else CircuitUi.Colors.Foregrounds.accent,
                    disabled = CircuitUi.Colors.Foregrounds.Normal.disabled,
                    pressed = if (isBrandRefreshApplied) CircuitUi.Colors.Foregrounds.Normal.pressed else CircuitUi.Colors.Foregrounds.subtle,
                    loading = if (isBrandRefreshApplied) CircuitUi.Colors.Foregrounds.normal else CircuitUi.Colors.Foregrounds.accent,
                    hovered = CircuitUi.Colors.Foregrounds.Normal.hovered,
                    disabledLoading = Color.Transparent,

                    dangerEnabled = CircuitUi.Colors.Foregrounds.danger,
                    dangerDisabled = CircuitUi.Colors.Foregrounds.Danger.disabled,
                    dangerPressed = CircuitUi.Colors.Foregrounds.Danger.pressed,
                    dangerLoading = CircuitUi.Colors.Foregrounds.danger,
                    dangerHovered = CircuitUi.Colors.Foregrounds.Danger.hovered,
                    dangerDisabledLoading = Color.Transparent,
                )
            }

        /**
         * Null as well, so Tertiary supplies neither a border nor a container palette.
         */
        override val borderColor: SumUpButtonColors?
            @Composable get() = null

        /**
         * The horizontal offset comes from the extended default and the vertical one from the
         * standard default, so Tertiary's focus ring is placed differently only in width.
         */
        override val focusBorderOffset: Offset
            @Composable get() {
                val density = LocalDensity.current
                return with(density) {
                    Offset(
                        x = SumUpButtonDefaults.focusIndicatorHorizontalExtendedOffset.toPx(),
                        y = SumUpButtonDefaults.focusIndicatorVerticalOffset.toPx(),
                    )
                }
            }

        /**
         * Same focus color as the other prominences.
         */
        override val focusBorderColor: Color
            @Composable get() = CircuitUi.Colors.Borders.focus
    }
}
