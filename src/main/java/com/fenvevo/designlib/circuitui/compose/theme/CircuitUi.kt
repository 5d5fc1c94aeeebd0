/*
 * Supplies Jetpack Compose design tokens. Colours, border widths and corner radii are looked up
 * through colorFromAttr and dimensionFromAttr each time a getter runs, while Shapes and Spaces
 * hold fixed values created once. Nested objects follow the token names, so a state variant such
 * as Backgrounds.Accent.Strong.pressed sits beside the base Backgrounds.accent colour, and each
 * resolves its own attribute. Typography builds every public TextStyle by chaining copy calls from
 * one private root, defaultText, which calls isBrandRefreshThemeApplied() on each read. Many
 * styles also branch on that call themselves. Theme-backed getters are @Composable and can only be
 * read during composition, while Shapes and Spaces can be read anywhere.
 */
package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.typography.sumUpNanHoloBlackFontFamily
import com.fenvevo.designlib.circuitui.compose.typography.sumUpNanHoloNarrowFontFamily
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr
import com.fenvevo.designlib.circuitui.compose.util.dimensionFromAttr
import com.fenvevo.designlib.circuitui.utils.isBrandRefreshThemeApplied

// The CircuitUi object exposes design tokens as composable properties,
// such as border widths and background colours with their nested variants.
@Suppress("MaxLineLength", "ForbiddenComment", "FunctionNaming")
object CircuitUi {

    /**
     * Border widths resolved through dimensionFromAttr. These are getters with no backing field,
     * so each read calls dimensionFromAttr again and this object keeps no value between reads.
     */
    object BorderWidth {
        val kilo: Dp @Composable get() = dimensionFromAttr(R.attr.circuitUi_tokens_border_width_Kilo)
        val mega: Dp @Composable get() = dimensionFromAttr(R.attr.circuitUi_tokens_border_width_Mega)

    }

    /**
     * Colours are read from theme attributes on every access.
     */
    object Colors {
        /**
         * Background colour tokens. The top-level properties give the base colour for each role. A
         * nested object named after a role groups that role's interaction states, so
         * Backgrounds.accent and Backgrounds.Accent.hovered resolve two separate attributes, and
         * neither is computed from the other.
         */
        object Backgrounds {
            val normal: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Normal)
            val subtle: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Subtle)
            val highlight: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Highlight)
            val strong: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Strong)
            val overlay: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Overlay)
            /**
             * Even the transparent token goes through colorFromAttr, so its value is whatever the
             * theme attribute holds rather than a fixed Color constant.
             */
            val transparent: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Transparent)
            /**
             * Base accent colour. Its hovered, pressed, disabled and strong variants are in the
             * Accent object below, each backed by its own attribute rather than derived from this
             * value.
             */
            val accent: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent)
            val success: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success)
            val warning: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning)
            val danger: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger)
            val promo: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo)

            /**
             * State variants of the accent background. The strong property and the Strong object
             * can share a name because Kotlin keeps property and nested-object names apart.
             * Accent.strong is a Color, while Accent.Strong.hovered reaches the states of that
             * strong variant.
             */
            object Accent {
                val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Hovered)
                val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Pressed)
                val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Disabled)
                val strong: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Strong)

                // Interaction states of the strong accent background, one attribute per state.
                // Nothing here is computed from Accent.strong.
                object Strong {
                    val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Strong_Hovered)
                    val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Strong_Pressed)
                    val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Strong_Disabled)
                }
            }

            /**
             * Danger background states, laid out like Accent plus an onStrong colour. onStrong
             * resolves a different attribute from strong.
             */
            object Danger {
                val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Hovered)
                val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Pressed)
                val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Disabled)
                val onStrong: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_OnStrong)
                val strong: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Strong)

                /**
                 * Interaction states of the strong danger background, each a separate attribute
                 * lookup.
                 */
                object Strong {
                    val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Strong_Hovered)
                    val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Strong_Pressed)
                    val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Strong_Disabled)
                }
            }



            /**
             * Subtle background states. These getters leave out an explicit type, so their type is
             * inferred from colorFromAttr, whereas most tokens in this file declare Color.
             * Declaring it here would fix the public signature to Color.
             */
            @Suppress("ForbiddenComment")
            object Subtle {
                /**
                 * Hovered
                 *
                 */
                val hovered
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Subtle_Hovered)

                /**
                 * Pressed
                 *
                 */
                val pressed
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Subtle_Pressed)

                /**
                 * Disabled
                 *
                 */
                val disabled
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Subtle_Disabled)

                /**
                 * onStrong resolves its own attribute. It is not computed from Backgrounds.subtle
                 * or from any strong token.
                 */
                val onStrong
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Subtle_OnStrong)
            }

            /**
             * Normal background states, with the same members as Subtle, including onStrong.
             */
            @Suppress("ForbiddenComment")
            object Normal {
                /**
                 * Hovered
                 *
                 */
                val hovered
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Normal_Hovered)

                /**
                 * Pressed
                 *
                 */
                val pressed
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Normal_Pressed)

                /**
                 * Disabled
                 *
                 */
                val disabled
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Normal_Disabled)

                val onStrong
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Normal_OnStrong)
            }

            /**
             * Strong background states. There are only hovered, pressed and disabled, with no
             * onStrong and no nested Strong level, unlike Success or Promo.
             */
            @Suppress("ForbiddenComment")
            object Strong {
                /**
                 * Hovered
                 *
                 */
                val hovered
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Strong_Hovered)

                /**
                 * Pressed
                 *
                 */
                val pressed
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Strong_Pressed)

                /**
                 * Disabled
                 *
                 */
                val disabled
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Strong_Disabled)
            }

            /**
             * Success background states. Success.strong and the nested Strong object split the
             * same way as Accent: the property is a colour, and the object groups that colour's
             * states.
             */
            @Suppress("ForbiddenComment")
            object Success {
                /**
                 * Hovered
                 *
                 */
                val hovered
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Hovered)

                /**
                 * Pressed
                 *
                 */
                val pressed
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Pressed)

                /**
                 * Disabled
                 *
                 */
                val disabled
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Disabled)

                /**
                 * strong is a base colour for the strong success variant. Its interaction states
                 * live in the Strong object just below, not here.
                 */
                val strong
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Strong)

                /**
                 * States of the strong success background, each read from its own attribute on
                 * every access.
                 */
                @Suppress("ForbiddenComment")
                object Strong {
                    /**
                     * Hovered
                     *
                     */
                    val hovered
                        @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Strong_Hovered)

                    /**
                     * Pressed
                     *
                     */
                    val pressed
                        @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Strong_Pressed)

                    /**
                     * Disabled
                     *
                     */
                    val disabled
                        @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success_Strong_Disabled)
                }
            }

            /**
             * Highlight background states. Only the three interaction states exist, with no strong
             * or onStrong variant.
             */
            @Suppress("ForbiddenComment")
            object Highlight {
                /**
                 * Hovered
                 *
                 */
                val hovered
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Highlight_Hovered)

                /**
                 * Pressed
                 *
                 */
                val pressed
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Highlight_Pressed)

                /**
                 * Disabled
                 *
                 */
                val disabled
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Highlight_Disabled)
            }

            /**
             * Promo background states, arranged like Success: a strong colour plus a nested Strong
             * object for that colour's states.
             */
            @Suppress("ForbiddenComment")
            object Promo {
                /**
                 * Hovered
                 *
                 */
                val hovered
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Hovered)

                /**
                 * Pressed
                 *
                 */
                val pressed
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Pressed)

                /**
                 * Disabled
                 *
                 */
                val disabled
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Disabled)

                val strong
                    @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Strong)

                /**
                 * Interaction states of the strong promo background.
                 */
                @Suppress("ForbiddenComment")
                object Strong {
                    /**
                     * Hovered
                     *
                     */
                    val hovered
                        @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Strong_Hovered)

                    /**
                     * Pressed
                     *
                     */
                    val pressed
                        @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Strong_Pressed)

                    /**
                     * Disabled
                     *
                     */
                    val disabled
                        @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo_Strong_Disabled)
                }
            }


            /**
             * Warning background states, arranged like Danger. onStrong and strong are colours,
             * and a nested Strong object holds the strong variant's states.
             */
            object Warning {
              val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Hovered)

              val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Pressed)

              val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Disabled)

              val onStrong: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_OnStrong)

              val strong: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Strong)

              /**
               * Interaction states of the strong warning background.
               */
              object Strong {
                val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Strong_Hovered)

                val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Strong_Pressed)

                val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Strong_Disabled)

              }
            }

        }

        /**
         * Border colour tokens. Compared with the background roles, borders add divider and focus
         * and have no highlight, overlay or transparent entry.
         */
        object Borders {
            val normal: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Normal)

            val subtle: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Subtle)

            val divider: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Divider)

            val strong: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Strong)

            val accent: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Accent)

            val success: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Success)

            val warning: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Warning)

            val danger: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Danger)

            val promo: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Promo)

            /**
             * focus has no companion state object below, so only this single focus colour is
             * available.
             */
            val focus: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Focus)

            /**
             * Each border state object holds exactly hovered, pressed and disabled. None has a
             * strong or onStrong level as several background roles do.
             */
            object Danger {
              val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Danger_Hovered)

              val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Danger_Pressed)

              val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Danger_Disabled)

            }

            /**
             * Accent border states, independent of the accent background states even where the
             * names match.
             */
            object Accent {
              val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Accent_Hovered)

              val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Accent_Pressed)

              val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Accent_Disabled)

            }

            /**
             * Borders.divider and Borders.Divider.hovered are separate attributes, so changing the
             * divider colour does not move its states.
             */
            object Divider {
              val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Divider_Hovered)

              val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Divider_Pressed)

              val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Divider_Disabled)

            }


            /**
             * From here on getters span several lines with a space in get (). This is only
             * formatting; each read still calls colorFromAttr once.
             */
            object Subtle {
                val hovered: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Subtle_Hovered)

                val pressed: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Subtle_Pressed)

                val disabled: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Subtle_Disabled)
            }

            /**
             * Normal border states.
             */
            object Normal {
                val hovered: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Normal_Hovered)

                val pressed: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Normal_Pressed)

                val disabled: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Normal_Disabled)
            }

            /**
             * Strong border states. Unlike the backgrounds, there is no strong-of-strong nesting
             * for borders.
             */
            object Strong {
                val hovered: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Strong_Hovered)

                val pressed: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Strong_Pressed)

                val disabled: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Strong_Disabled)
            }

            /**
             * Success border states.
             */
            object Success {
                val hovered: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Success_Hovered)

                val pressed: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Success_Pressed)

                val disabled: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Success_Disabled)
            }

            /**
             * Warning border states.
             */
            object Warning {
                val hovered: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Warning_Hovered)

                val pressed: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Warning_Pressed)

                val disabled: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Warning_Disabled)
            }

            /**
             * Promo border states.
             */
            object Promo {
                val hovered: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Promo_Hovered)

                val pressed: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Promo_Pressed)

                val disabled: Color
                    @Composable
                    get () = colorFromAttr(R.attr.circuitUi_tokens_border_Promo_Disabled)
            }

        }

        /**
         * Foreground colour tokens. Typography reads normal, subtle, placeholder, onStrong,
         * accent, success and danger from here when it builds its TextStyle values. Changing those
         * attributes therefore changes the text styles built on them, while warning and promo are
         * not used by any style in Typography.
         */
        object Foregrounds {
            val normal: Color
                @Composable
                get () = colorFromAttr(R.attr.circuitUi_tokens_foreground_Normal)

            val subtle: Color
                @Composable
                get () = colorFromAttr(R.attr.circuitUi_tokens_foreground_Subtle)

            val placeholder: Color
                @Composable
                get () = colorFromAttr(R.attr.circuitUi_tokens_foreground_Placeholder)

            /**
             * getInverted in Typography copies a style with this colour. That is how every Inverse
             * style and primaryButtonLabel get their colour.
             */
            val onStrong: Color
                @Composable
                get () = colorFromAttr(R.attr.circuitUi_tokens_foreground_OnStrong)

            /**
             * accent colours captionLink, the link styles, the interactive label highlights and
             * tertiaryButtonLabel.
             */
            val accent: Color
                @Composable
                get () = colorFromAttr(R.attr.circuitUi_tokens_foreground_Accent)

            val success: Color
                @Composable
                get () = colorFromAttr(R.attr.circuitUi_tokens_foreground_Success)

            val warning: Color
                @Composable
                get () = colorFromAttr(R.attr.circuitUi_tokens_foreground_Warning)

            val danger: Color
                @Composable
                get () = colorFromAttr(R.attr.circuitUi_tokens_foreground_Danger)

            val promo: Color
                @Composable
                get () = colorFromAttr(R.attr.circuitUi_tokens_foreground_Promo)



            object Accent {
                val hovered: Color
                    @Composable
                    @JvmName("getHovered")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Accent_Hovered)
                val pressed: Color
                    @Composable
                    @JvmName("getPressed")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Accent_Pressed)

                val disabled: Color
                    @Composable
                    @JvmName("getDisabled")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Accent_Disabled)
            }

            /**
             * Danger foreground states. Typography's getError uses only the base
             * Foregrounds.danger, not these.
             */
            object Danger {
                val hovered: Color
                    @Composable
                    @JvmName("getHovered")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Danger_Hovered)
                val pressed: Color
                    @Composable
                    @JvmName("getPressed")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Danger_Pressed)
                val disabled: Color
                    @Composable
                    @JvmName("getDisabled")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Danger_Disabled)
            }

            /**
             * Normal foreground states. The base Foregrounds.normal, not these states, is the
             * default colour of defaultText and body.
             */
            object Normal {
                val hovered: Color
                    @Composable
                    @JvmName("getHovered")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Normal_Hovered)
                val pressed: Color
                    @Composable
                    @JvmName("getPressed")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Normal_Pressed)
                val disabled: Color
                    @Composable
                    @JvmName("getDisabled")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Normal_Disabled)
            }

            /**
             * OnStrong holds both a nested Subtle object and a subtle property. OnStrong.subtle is
             * a colour, and OnStrong.Subtle.hovered reaches the states of that colour. The
             * hovered, pressed and disabled properties directly on OnStrong are a separate set of
             * attributes.
             */
            object OnStrong {
                object Subtle {
                    val hovered: Color
                        @Composable
                        @JvmName("getHovered")
                        get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_OnStrong_Subtle_Hovered)
                    val pressed: Color
                        @Composable
                        @JvmName("getPressed")
                        get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_OnStrong_Subtle_Pressed)
                    val disabled: Color
                        @Composable
                        @JvmName("getDisabled")
                        get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_OnStrong_Subtle_Disabled)
                }
                /**
                 * Subtle colour variant of onStrong, resolved from its own attribute rather than
                 * mixed from onStrong and subtle.
                 */
                val subtle: Color
                    @Composable
                    @JvmName("getSubtle")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_OnStrong_Subtle)
                val hovered: Color
                    @Composable
                    @JvmName("getHovered")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_OnStrong_Hovered)
                val pressed: Color
                    @Composable
                    @JvmName("getPressed")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_OnStrong_Pressed)

                val disabled: Color
                    @Composable
                    @JvmName("getDisabled")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_OnStrong_Disabled)
            }

            /**
             * Placeholder foreground states. Typography.placeholder uses only the base
             * Foregrounds.placeholder, not these.
             */
            object Placeholder {
                val hovered: Color
                    @Composable
                    @JvmName("getHovered")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Placeholder_Hovered)
                val pressed: Color
                    @Composable
                    @JvmName("getPressed")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Placeholder_Pressed)
                val disabled: Color
                    @Composable
                    @JvmName("getDisabled")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Placeholder_Disabled)
            }

            /**
             * Promo foreground states.
             */
            object Promo {
                val hovered: Color
                    @Composable
                    @JvmName("getHovered")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Promo_Hovered)
                val pressed: Color
                    @Composable
                    @JvmName("getPressed")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Promo_Pressed)
                val disabled: Color
                    @Composable
                    @JvmName("getDisabled")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Promo_Disabled)
            }

            /**
             * Subtle foreground states. getSubtle in Typography reads the base Foregrounds.subtle
             * instead.
             */
            object Subtle {
                val hovered: Color
                    @Composable
                    @JvmName("getHovered")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Subtle_Hovered)
                val pressed: Color
                    @Composable
                    @JvmName("getPressed")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Subtle_Pressed)
                val disabled: Color
                    @Composable
                    @JvmName("getDisabled")
                    get() = colorFromAttr(R.attr.circuitUi_tokens_foreground_Subtle_Disabled)
            }


            public object Success {

                @get:Composable
                public val hovered: Color
                    get() {
                        val style = colorFromAttr(R.attr.circuitUi_tokens_foreground_Success_Hovered)
                        return style
                    }

                @get:Composable
                public val pressed: Color
                    get() {
                        val style = colorFromAttr(R.attr.circuitUi_tokens_foreground_Success_Pressed)
                        return style
                    }

                @get:Composable
                public val disabled: Color
                    get() {
                        val style = colorFromAttr(R.attr.circuitUi_tokens_foreground_Success_Disabled)
                        return style
                    }
            }

            /**
             * Warning foreground states. No style in Typography uses a warning colour.
             */
            public object Warning {

                @get:Composable
                public val hovered: Color
                    get() {
                        val style = colorFromAttr(R.attr.circuitUi_tokens_foreground_Warning_Hovered)
                        return style
                    }

                @get:Composable
                public val pressed: Color
                    get() {
                        val style = colorFromAttr(R.attr.circuitUi_tokens_foreground_Warning_Pressed)
                        return style
                    }

                @get:Composable
                public val disabled: Color
                    get() {
                        val style = colorFromAttr(R.attr.circuitUi_tokens_foreground_Warning_Disabled)
                        return style
                    }
            }

        }
    }

    /**
     * Corner radii as Dp values resolved from theme attributes. These are independent of Shapes
     * below, which uses fixed Dp values and never reads these tokens, so changing a radius
     * attribute changes no shape in Shapes.
     */
    public object CornerRadius {

        // Corner radius bit
        @get:Composable
        public val bit: Dp
            get() {
                // dimensionFromAttr supplies the Dp, and the local is returned as is. The same
                // pattern repeats for every radius below.
                val style = dimensionFromAttr(R.attr.circuitUi_tokens_corner_radius_Bit)
                return style
            }

        // Corner radius byte
        @get:Composable
        public val byte: Dp
            get() {
                val style = dimensionFromAttr(R.attr.circuitUi_tokens_corner_radius_Byte)
                return style
            }

        // Corner radius kilo
        @get:Composable
        public val kilo: Dp
            get() {
                val style = dimensionFromAttr(R.attr.circuitUi_tokens_corner_radius_Kilo)
                return style
            }

        // Corner radius mega
        @get:Composable
        public val mega: Dp
            get() {
                val style = dimensionFromAttr(R.attr.circuitUi_tokens_corner_radius_Mega)
                return style
            }

        // Corner radius giga
        @get:Composable
        public val giga: Dp
            get() {
                val style = dimensionFromAttr(R.attr.circuitUi_tokens_corner_radius_Giga)
                return style
            }

    }

    /**
     * Fixed shapes created once when the object initializes and then reused on every read, so they
     * need no composition. A RoundedCornerShape built from one Dp rounds all four corners by that
     * amount.
     */
    public object Shapes {
        /**
         * extraSmall, medium, large and extraLarge all round by 16.dp, and only small uses 8.dp,
         * so extraSmall has larger corners than small. Each of the 16.dp shapes is still its own
         * instance.
         */
        private val _extraSmall = RoundedCornerShape(16.dp)
        public val extraSmall: RoundedCornerShape get() = _extraSmall

        private val _small: RoundedCornerShape = RoundedCornerShape(8.dp)
        public val small: RoundedCornerShape get() = _small

        private val _medium = RoundedCornerShape(16.dp)
        public val medium: RoundedCornerShape get() = _medium

        private val _large = RoundedCornerShape(16.dp)
        public val large: RoundedCornerShape get() = _large

        private val _extraLarge = RoundedCornerShape(16.dp)
        public val extraLarge: RoundedCornerShape get() = _extraLarge

        /**
         * _cardShape refers to the same instance as _small. These aliases must stay below _small,
         * because object properties initialize from top to bottom and an earlier read would see an
         * uninitialized field.
         */
        private val _cardShape = _small
        public val cardShape: RoundedCornerShape get() = _cardShape

        /**
         * The chain runs from _chipShape to _cardShape to _small, so chipShape, cardShape and
         * small are one object with 8.dp corners. Changing _small changes cards and chips as well.
         */
        private val _chipShape = _cardShape
        public val chipShape: RoundedCornerShape get() = _chipShape
    }

    /**
     * Fixed spacing steps that can be read outside composition. The scale grows by 4.dp up to mega
     * (4, 8, 12, 16) and then by 8.dp from mega to yotta (16, 24, 32, 40, 48, 56, 64).
     */
    public object Spaces {
        // Space Bit (4.dp)
        private val _bit: Dp = 4.dp
        /**
         * Each public property is a getter over a private field, so callers cannot reassign it and
         * every read returns the same Dp.
         */
        public val bit: Dp get() = _bit

        // Space Byte (8.dp)
        private val _byte: Dp = 8.dp
        public val byte: Dp get() = _byte

        // Space Kilo (12.dp)
        private val _kilo: Dp = 12.dp
        public val kilo: Dp get() = _kilo

        // Space Mega (16.dp)
        private val _mega: Dp = 16.dp
        public val mega: Dp get() = _mega

        // Space Giga (24.dp)
        private val _giga: Dp = 24.dp
        public val giga: Dp get() = _giga

        // Space Tera (32.dp)
        private val _tera: Dp = 32.dp
        public val tera: Dp get() = _tera

        // Space Peta (40.dp)
        private val _peta: Dp = 40.dp
        public val peta: Dp get() = _peta

        // Space Exa (48.dp)
        private val _exa: Dp = 48.dp
        public val exa: Dp get() = _exa

        // Space Zetta (56.dp)
        private val _zetta: Dp = 56.dp
        public val zetta: Dp get() = _zetta

        // Space Yotta (64.dp)
        private val _yotta: Dp = 64.dp
        public val yotta: Dp get() = _yotta

    }

    /**
     * Text styles built from defaultText with copy. copy replaces only the named fields and keeps
     * every other field of its receiver, so a style's size, family, weight, colour and padding
     * setting come from whichever layer set them last. Every getter builds a new TextStyle on each
     * read rather than caching one.
     */
    object Typography {
        /**
         * Root of every style in Typography. The brand refresh branch uses the narrow family at
         * 15.sp over 20.sp, sets zero letter spacing and turns font padding off. The other branch
         * uses the default family at 14.sp, leaves lineHeight unset and keeps font padding on, so
         * derived styles there must set lineHeight themselves to get a fixed one.
         */
        private val defaultText: TextStyle
            @Composable
            get() {
                // The result of this check reaches every style below. A style that does not set a
                // size keeps 15.sp in the brand branch and 14.sp otherwise.
                val style = if (isBrandRefreshThemeApplied()) {
                    TextStyle(
                        fontFamily = sumUpNanHoloNarrowFontFamily,
                        fontSize = 15.sp,
                        lineHeight = 20.sp,
                        letterSpacing = 0.sp,
                        color = Colors.Foregrounds.normal,
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                    )
                } else {
                    TextStyle(
                        fontFamily = FontFamily.Default,
                        fontSize = 14.sp,
                        color = Colors.Foregrounds.normal,
                        platformStyle = PlatformTextStyle(includeFontPadding = true)
                    )
                }
                return style
            }

        /**
         * Bold copy of defaultText, used by all headline styles and by the brand branch of
         * subHeadline. In the brand branch headline2, headline3 and headline4 keep the narrow
         * family from defaultText, and only headline1 switches to the black family.
         */
        private val headline: TextStyle
            @Composable
            get() = defaultText.copy(
                fontWeight = FontWeight.Bold
            )

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.L)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.L)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Brand branch: black family, bold from headline, 32.sp over 34.sp. Other branch: default
         * family, bold, 32.sp over 36.sp.
         */
        public val headline1: TextStyle
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                headline.copy(
                    fontFamily = sumUpNanHoloBlackFontFamily,
                    fontSize = 32.sp,
                    lineHeight = 34.sp,
                )
            } else {
                headline.copy(
                    fontSize = 32.sp,
                    lineHeight = 36.sp,
                )
            }

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.M)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.M)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Both branches use 24.sp. The line height is 26.sp with the brand refresh theme and 28.sp
         * without it.
         */
        public val headline2: TextStyle
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                headline.copy(
                    fontSize = 24.sp,
                    lineHeight = 26.sp,
                )
            } else {
                headline.copy(
                    fontSize = 24.sp,
                    lineHeight = 28.sp,
                )
            }

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.S)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.S)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Brand branch: 19.sp over 22.sp. Other branch: 20.sp over 24.sp. headline4 uses the same
         * brand values, so the two look alike under the brand refresh theme.
         */
        public val headline3: TextStyle
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                headline.copy(
                    fontSize = 19.sp,
                    lineHeight = 22.sp,
                )
            } else {
                headline.copy(
                    fontSize = 20.sp,
                    lineHeight = 24.sp,
                )
            }

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.S)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.S)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Only the non-brand branch differs from headline3: 18.sp over 24.sp here against 20.sp
         * over 24.sp there.
         */
        public val headline4: TextStyle
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                headline.copy(
                    fontSize = 19.sp,
                    lineHeight = 22.sp,
                )
            } else {
                headline.copy(
                    fontSize = 18.sp,
                    lineHeight = 24.sp,
                )
            }




        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.S)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.S)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * The two branches start from different bases. The brand branch copies headline, which is
         * already bold and narrow, at 19.sp over 22.sp. The other copies defaultText, adds bold
         * itself and keeps its 14.sp with a 20.sp line height. Both set the subtle colour and
         * request the OpenType smcp small-capitals feature.
         */
        val subHeadline: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
            headline.copy(
                color = Colors.Foregrounds.subtle,
                fontSize = 19.sp,
                fontFeatureSettings = "smcp",
                lineHeight = 22.sp,
            )
        } else {
            defaultText.copy(
                color = Colors.Foregrounds.subtle,
                fontWeight = FontWeight.Bold,
                fontFeatureSettings = "smcp",
                lineHeight = 20.sp,
            )
        }

        /**
         * defaultText with the normal foreground colour set again. Styles built on body keep that
         * colour until a later copy or helper replaces it.
         */
        private val body: TextStyle
            @Composable get() = defaultText.copy(
            color = Colors.Foregrounds.normal,
        )

        /**
         * Brand: 17.sp over 24.sp. Otherwise: 16.sp over 24.sp. body1 feeds the body1 variants
         * below and, in the brand branch, secondaryButtonLabel and ctaLabel1.
         */
        val body1: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
            body.copy(
                fontSize = 17.sp,
                lineHeight = 24.sp,
            )
        } else {
            body.copy(
                fontSize = 16.sp,
                lineHeight = 24.sp,
            )
        }

        /**
         * body1 sizes in the subtle foreground colour.
         */
        val body1Subtle: TextStyle
            @Composable get() = body1.getSubtle()

        /**
         * The highlight weight depends on the branch: SemiBold with the brand refresh theme, and
         * Bold through getHighlight otherwise. body1HighlightInverse inherits whichever weight is
         * chosen here.
         */
        val body1Highlight: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
            body1.copy(fontWeight = FontWeight.SemiBold)
        } else {
            body1.getHighlight()
        }

        /**
         * body1 in the success foreground colour, set through getSuccess.
         */
        val body1Confirm: TextStyle
            @Composable get() = body1.getSuccess()

        /**
         * body1 in the danger foreground colour, set through getError.
         */
        val body1Alert: TextStyle
            @Composable get() = body1.getError()

        /**
         * getSubtle sets the colour first, then the second copy adds a line-through. Size and line
         * height stay as body1 chose them.
         */
        val body1SubtleStrikethrough: TextStyle
            @Composable get() = body1.getSubtle()
            .copy(textDecoration = TextDecoration.LineThrough)

        /**
         * Brand: 15.sp over 20.sp, the same size as defaultText. The other branch sets only the
         * line height to 20.sp, so the size stays at defaultText's 14.sp.
         */
        val body2: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
            body.copy(
                fontSize = 15.sp,
                lineHeight = 20.sp,
            )
        } else {
            body.copy(lineHeight = 20.sp)
        }

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.subtle)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.subtle)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        val body2Subtle: TextStyle
            @Composable get() = body2.getSubtle()

        /**
         * Same split as body1Highlight: SemiBold in the brand branch, Bold through getHighlight
         * otherwise, on body2's sizes.
         */
        val body2Highlight: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
            body2.copy(fontWeight = FontWeight.SemiBold)
        } else {
            body2.getHighlight()
        }

        /**
         * body2 in the success colour. body2Alert below uses the danger colour.
         */
        val body2Confirm: TextStyle
            @Composable get() = body2.getSuccess()

        val body2Alert: TextStyle
            @Composable get() = body2.getError()

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.subtle, decoration = SumUpTextDecoration.StrikeThrough)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.subtle, decoration = SumUpTextDecoration.StrikeThrough)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * body2 with the subtle colour and a line-through. The order matches
         * body1SubtleStrikethrough.
         */
        val body2SubtleStrikethrough: TextStyle
            @Composable get() = body2
            .getSubtle()
            .copy(textDecoration = TextDecoration.LineThrough)

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.S)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(size = SumUpTextSize.Compact.S)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Brand: 16.sp over 17.sp, larger than body2's 15.sp in that branch. Otherwise: 12.sp over
         * 16.sp.
         */
        val caption: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
            body.copy(
                fontSize = 16.sp,
                lineHeight = 17.sp,
            )
        } else {
            body.copy(
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        }

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.subtle)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.subtle)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * caption in the subtle colour, with the caption sizes of whichever branch is active.
         */
        val captionSubtle: TextStyle
            @Composable get() = caption.getSubtle()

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
        /**
         * caption sizes with the accent colour and an underline. link1 and link2 also use accent
         * but carry no underline.
         */
        val captionLink: TextStyle
            @Composable get() = caption
            .copy(
                color = Colors.Foregrounds.accent,
                textDecoration = TextDecoration.Underline,
            )

        /**
         * Private base for link1 and link2: defaultText in the accent colour, with no decoration.
         */
        private val link: TextStyle
            @Composable get() = defaultText
            .copy(color = Colors.Foregrounds.accent)

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.M, color = CircuitUi.Colors.Foregrounds.accent)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.M, color = CircuitUi.Colors.Foregrounds.accent)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Same sizes as body1 in both branches, 17.sp over 24.sp for brand and 16.sp over 24.sp
         * otherwise, but built from defaultText in the accent colour rather than from body.
         */
        val link1: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
            link.copy(
                fontSize = 17.sp,
                lineHeight = 24.sp,
            )
        } else {
            link.copy(
                fontSize = 16.sp,
                lineHeight = 24.sp,
            )
        }

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.accent)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.accent)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Brand: 15.sp over 20.sp. Otherwise: 14.sp over 20.sp. These match body2's values in each
         * branch.
         */
        val link2: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
            link.copy(
                fontSize = 15.sp,
                lineHeight = 20.sp,
            )
        } else {
            link.copy(
                fontSize = 14.sp,
                lineHeight = 20.sp,
            )
        }




        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpNumeralText(size = SumUpTextSize.Numeral.L)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpNumeralText(size = SumUpTextSize.Numeral.L)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpNumeralText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Bold in both branches. Brand: 40.sp with a 40.sp line height. Otherwise: 48.sp over
         * 56.sp. The brand values are the same as largeAmountInput's.
         */
        val largeAmount: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                defaultText.copy(fontSize = 40.sp, fontWeight = FontWeight.Bold, lineHeight = 40.sp)
            } else {
                defaultText.copy(fontSize = 48.sp, fontWeight = FontWeight.Bold, lineHeight = 56.sp)
            }

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpNumeralText(size = SumUpTextSize.Numeral.L, decoration = SumUpTextDecoration.StrikeThrough)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpNumeralText(size = SumUpTextSize.Numeral.L, decoration = SumUpTextDecoration.StrikeThrough)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpNumeralText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * largeAmount with a line-through. Size and weight still follow largeAmount's branch.
         */
        val largeAmountStrikethrough: TextStyle
            @Composable get() = largeAmount.copy(textDecoration = TextDecoration.LineThrough)

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.placeholder)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.placeholder)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Placeholder colour, bold and a 24.sp line height in both branches. Only the size
         * differs: 17.sp with the brand refresh theme, 14.sp otherwise.
         */
        val placeholder: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                defaultText.copy(
                    color = Colors.Foregrounds.placeholder,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                )
            } else {
                defaultText.copy(
                    color = Colors.Foregrounds.placeholder,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                )
            }

        /**
         * Private base in the subtle colour. Each interactiveLabel style sets its own size and
         * line height on top of it.
         */
        private val interactiveLabel: TextStyle
            @Composable get() = defaultText.copy(
                color = Colors.Foregrounds.subtle
            )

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
         * 16.sp in both branches, but weight and line height differ: Normal over 17.sp with the
         * brand refresh theme, Medium over 24.sp otherwise.
         */
        val interactiveLabel1: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                interactiveLabel.copy(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 17.sp)
            } else {
                interactiveLabel.copy(fontSize = 16.sp, fontWeight = FontWeight.Medium, lineHeight = 24.sp)
            }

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
         * Adds the accent colour and a heavier weight. In the brand branch Normal becomes Medium
         * by an explicit copy. Otherwise getHighlight turns Medium into Bold, giving 16.sp, Bold
         * and accent over a 24.sp line height.
         */
        val interactiveLabel1Highlight: TextStyle
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                interactiveLabel1.copy(color = Colors.Foregrounds.accent, fontWeight = FontWeight.Medium)
            } else {
                interactiveLabel1.copy(color = Colors.Foregrounds.accent).getHighlight()
            }

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.subtle)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.subtle)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Brand: 14.sp over 15.sp. Otherwise: 12.sp over 16.sp. No weight is set here, and
         * defaultText sets none either.
         */
        val interactiveLabel2: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                interactiveLabel.copy(fontSize = 14.sp, lineHeight = 15.sp)
            } else {
                interactiveLabel.copy(fontSize = 12.sp, lineHeight = 16.sp)
            }

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.S, weight = SumUpTextWeight.Compact.Semibold, color = CircuitUi.Colors.Foregrounds.accent)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(size = SumUpTextSize.Compact.S, weight = SumUpTextWeight.Compact.Semibold, color = CircuitUi.Colors.Foregrounds.accent)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight"
            )
        )
        /**
         * Accent colour with Medium in the brand branch, and accent with Bold through getHighlight
         * otherwise, on interactiveLabel2's sizes.
         */
        val interactiveLabel2Highlight: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                interactiveLabel2.copy(color = Colors.Foregrounds.accent, fontWeight = FontWeight.Medium)
            } else {
                interactiveLabel2.copy(color = Colors.Foregrounds.accent).getHighlight()
            }

        /**
         * Bold in both branches. The brand branch sets 14.sp over 15.sp and keeps defaultText's
         * zero letter spacing. The other keeps defaultText's 14.sp and adds 0.25.sp letter spacing
         * with a 20.sp line height.
         */
        val badgeLabel: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                defaultText.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 15.sp)
            } else {
                defaultText.copy(
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.25.sp,
                    lineHeight = 20.sp
                )
            }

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
         * Reads secondaryButtonLabel even though that property is declared further down. This
         * works because both are getters evaluated on each read, not fields initialized in order.
         * The result is secondaryButtonLabel in the onStrong colour.
         */
        val primaryButtonLabel: TextStyle
            @Composable get() = secondaryButtonLabel.getInverted()

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight"
            )
        )
        /**
         * The brand branch reuses body1, 17.sp over 24.sp in the narrow family, at Medium weight.
         * The other branch is defaultText at 16.sp, bold, over 24.sp. Both keep the normal colour,
         * which primaryButtonLabel and tertiaryButtonLabel replace.
         */
        val secondaryButtonLabel: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                body1.copy(fontWeight = FontWeight.Medium)
            } else {
                defaultText.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                )
            }

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold, color = CircuitUi.Colors.Foregrounds.accent)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.M, weight = SumUpTextWeight.Body.Semibold, color = CircuitUi.Colors.Foregrounds.accent)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight"
            )
        )
        /**
         * secondaryButtonLabel in the accent colour, so its size and weight follow
         * secondaryButtonLabel's branch.
         */
        val tertiaryButtonLabel: TextStyle
            @Composable get() = secondaryButtonLabel.copy(
                color = Colors.Foregrounds.accent
            )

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
        /**
         * Bold and underlined in both branches. Brand takes body1's 17.sp over 24.sp. Otherwise it
         * is 16.sp over 24.sp from defaultText.
         */
        val ctaLabel1: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                body1.copy(
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                )
            } else {
                defaultText.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                    lineHeight = 24.sp
                )
            }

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
        /**
         * The brand branch builds from body2 at 15.sp over 20.sp. The other branch copies
         * ctaLabel1, whose getter checks isBrandRefreshThemeApplied() again. On the non-brand path
         * that gives 16.sp bold underlined text, which is then resized to 14.sp over 20.sp.
         */
        val ctaLabel2: TextStyle
            @Composable get() = if (isBrandRefreshThemeApplied()) {
                body2.copy(
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline
                )
            } else {
                ctaLabel1.copy(
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
            }



        // The brand refresh theme uses a smaller amount style.
        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpNumeralText(size = SumUpTextSize.Numeral.L)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpNumeralText(size = SumUpTextSize.Numeral.L)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpNumeralText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Bold in both branches: 40.sp over 40.sp with the brand refresh theme, 60.sp over 64.sp
         * otherwise. keyboardButtonLabel copies this style, so its weight comes from here.
         */
        val largeAmountInput: TextStyle
            @Composable
            get() = if (isBrandRefreshThemeApplied()) {
                defaultText.copy(
                    fontSize = 40.sp,
                    lineHeight = 40.sp,
                    fontWeight = FontWeight.Bold
                )
            } else {
                defaultText.copy(
                    fontSize = 60.sp,
                    lineHeight = 64.sp,
                    fontWeight = FontWeight.Bold
                )
            }

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpNumeralText(size = SumUpTextSize.Numeral.M)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpNumeralText(size = SumUpTextSize.Numeral.M)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpNumeralText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Overrides only size and line height, to 28.sp over 32.sp. Both branches therefore give
         * the same size and differ only in what defaultText supplies, such as font family and font
         * padding.
         */
        val keyboardButtonLabel: TextStyle
            @Composable
            get() = largeAmountInput.copy(
                fontSize = 28.sp,
                lineHeight = 32.sp
            )

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.L, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.L, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * Each Inverse style copies its source and swaps the colour for onStrong through
         * getInverted. Size, weight and family still follow the source's branch, so
         * headline1Inverse uses the black family only with the brand refresh theme.
         */
        val headline1Inverse: TextStyle
            @Composable
            get() = headline1.getInverted()

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.M, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.M, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * headline2 in onStrong, 24.sp with a 26.sp or 28.sp line height depending on the branch.
         */
        val headline2Inverse: TextStyle
            @Composable
            get() = headline2.getInverted()

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.M, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.M, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * headline3 in onStrong, 19.sp over 22.sp in the brand branch and 20.sp over 24.sp
         * otherwise.
         */
        val headline3Inverse: TextStyle
            @Composable
            get() = headline3.getInverted()

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpHeadlineText(size = SumUpTextSize.Headline.S, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpHeadlineText(size = SumUpTextSize.Headline.S, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * headline4 in onStrong. Under the brand refresh theme this matches headline3Inverse.
         */
        val headline4Inverse: TextStyle
            @Composable
            get() = headline4.getInverted()

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.M, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.M, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * body1 in onStrong, keeping body1's size and line height.
         */
        val body1Inverse: TextStyle
            @Composable
            get() = body1.getInverted()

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
         * Keeps body1Highlight's weight, SemiBold with the brand refresh theme and Bold otherwise,
         * and changes only the colour to onStrong.
         */
        val body1HighlightInverse: TextStyle
            @Composable
            get() = body1Highlight.getInverted()

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpBodyText(size = SumUpTextSize.Body.S, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * body2 in onStrong. In the non-brand branch it keeps defaultText's 14.sp.
         */
        val body2Inverse: TextStyle
            @Composable
            get() = body2.getInverted()

        @Deprecated(
            message = "Please replace Jetpack Compose `Text` with `SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.onStrong)` to apply current text style.",
            replaceWith = ReplaceWith(
                "SumUpCompactText(size = SumUpTextSize.Compact.S, color = CircuitUi.Colors.Foregrounds.onStrong)",
                "com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText",
                "com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize"
            )
        )
        /**
         * badgeLabel in onStrong. The 0.25.sp letter spacing carries over only in the non-brand
         * branch.
         */
        val badgeLabelInverse: TextStyle
            @Composable
            get() = badgeLabel.getInverted()

        @Composable
        private fun TextStyle.getInverted(): TextStyle =
            copy(color = Colors.Foregrounds.onStrong)

        /**
         * Sets the success foreground colour. It is used by body1Confirm and body2Confirm.
         */
        @Composable
        private fun TextStyle.getSuccess(): TextStyle =
            copy(color = Colors.Foregrounds.success)

        /**
         * Sets the subtle foreground colour. It is used by the subtle body and caption styles,
         * including the strikethrough variants, before their decoration is added.
         */
        @Composable
        private fun TextStyle.getSubtle(): TextStyle =
            copy(color = Colors.Foregrounds.subtle)

        /**
         * Sets the danger foreground colour. It is used by body1Alert and body2Alert.
         */
        @Composable
        private fun TextStyle.getError(): TextStyle =
            copy(color = Colors.Foregrounds.danger)

        private fun TextStyle.getHighlight(): TextStyle =
            copy(fontWeight = FontWeight.Bold)

    }
}
