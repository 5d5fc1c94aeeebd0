package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr

// Nested colour groups for borders and foregrounds, each exposing its colour tokens
// as composable properties resolved from theme attributes.
object CircuitUi {

    /**
     * Colours are grouped by role (foregrounds, borders) rather than by component, so every
     * component reads the same resolved tokens.
     */
    object Colors {
        /**
         * Each foreground token maps one-to-one to a circuitUi_tokens_foreground_* theme
         * attribute. A new token needs both the attribute and a getter here.
         */
        object Foregrounds {
            val normal: Color
                @Composable
                get () = R.attr.circuitUi_tokens_foreground_Normal.colorFromAttr()

            val subtle: Color
                @Composable
                get () = R.attr.circuitUi_tokens_foreground_Subtle.colorFromAttr()

            val placeholder: Color
                @Composable
                get () = R.attr.circuitUi_tokens_foreground_Placeholder.colorFromAttr()

            val onStrong: Color
                @Composable
                get () = R.attr.circuitUi_tokens_foreground_OnStrong.colorFromAttr()

            val accent: Color
                @Composable
                get () = R.attr.circuitUi_tokens_foreground_Accent.colorFromAttr()

            val success: Color
                @Composable
                get () = R.attr.circuitUi_tokens_foreground_Success.colorFromAttr()

            val warning: Color
                @Composable
                get () = R.attr.circuitUi_tokens_foreground_Warning.colorFromAttr()

            val danger: Color
                @Composable
                get () = R.attr.circuitUi_tokens_foreground_Danger.colorFromAttr()

            val promo: Color
                @Composable
                get () = R.attr.circuitUi_tokens_foreground_Promo.colorFromAttr()

        }

        /**
         * Borders is a class, but its nested objects need no instance: callers reach them as
         * CircuitUi.Colors.Borders.Subtle.
         */
        class Borders {
            /**
             * Each border group exposes only hovered, pressed and disabled tokens, and each
             * attribute name follows the pattern border_<Group>_<State>.
             */
            object Subtle {
                val hovered: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Subtle_Hovered.colorFromAttr()

                val pressed: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Subtle_Pressed.colorFromAttr()

                val disabled: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Subtle_Disabled.colorFromAttr()
            }

            object Normal {
                val hovered: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Normal_Hovered.colorFromAttr()

                val pressed: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Normal_Pressed.colorFromAttr()

                val disabled: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Normal_Disabled.colorFromAttr()
            }

            object Strong {
                val hovered: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Strong_Hovered.colorFromAttr()

                val pressed: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Strong_Pressed.colorFromAttr()

                val disabled: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Strong_Disabled.colorFromAttr()
            }

            object Success {
                val hovered: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Success_Hovered.colorFromAttr()

                val pressed: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Success_Pressed.colorFromAttr()

                val disabled: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Success_Disabled.colorFromAttr()
            }

            object Warning {
                val hovered: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Warning_Hovered.colorFromAttr()

                val pressed: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Warning_Pressed.colorFromAttr()

                val disabled: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Warning_Disabled.colorFromAttr()
            }

            object Promo {
                val hovered: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Promo_Hovered.colorFromAttr()

                val pressed: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Promo_Pressed.colorFromAttr()

                val disabled: Color
                    @Composable
                    get () = R.attr.circuitUi_tokens_border_Promo_Disabled.colorFromAttr()
            }
        }
    }
}
