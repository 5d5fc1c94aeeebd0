package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr

// Foreground colour tokens, grouped by role and exposed as composable
// properties read from theme attributes.
object CircuitUi {

    object Colors {

        /**
         * Attribute names follow circuitUi_tokens_foreground_<Group>_<State>, with one more
         * segment per nesting level. For example, OnStrong.Subtle.pressed reads
         * circuitUi_tokens_foreground_OnStrong_Subtle_Pressed. A new property needs a matching
         * R.attr entry or it will not compile.
         */
        object Foregrounds {

            /**
             * Each state property has a getter and no backing field, so the colour is looked up
             * from the theme attribute on every read rather than stored once.
             */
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
             * OnStrong has both a nested Subtle object and a subtle property, differing only by
             * case. OnStrong.subtle reads the _OnStrong_Subtle attribute, while OnStrong.Subtle.*
             * reads the _OnStrong_Subtle_<State> attributes.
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
                 * This is the only property in Foregrounds without a state suffix.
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
             * This is separate from OnStrong.Subtle. It reads the _Subtle_<State> attributes, with
             * no OnStrong segment.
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
        }
    }
}
