package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.runtime.Composable
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr
import com.fenvevo.designlib.circuitui.compose.util.dimensionFromAttr

// The CircuitUi object exposes design tokens as composable properties,
// such as border widths and background colours with their nested variants.
object CircuitUi {

    object BorderWidth {
        val kilo: Float @Composable get() = dimensionFromAttr(R.attr.circuitUi_tokens_border_width_Kilo)
        val mega: Float @Composable get() = dimensionFromAttr(R.attr.circuitUi_tokens_border_width_Mega)
    }

    /**
     * Colours are returned as raw Long values rather than a Compose Color, so callers must convert
     * them before drawing.
     */
    object Colors {
        object Backgrounds {
            /**
             * Each attribute name follows the object path, so a new variant needs a matching
             * attribute and a property at the same nesting level.
             */
            val normal: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Normal)
            val subtle: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Subtle)
            val highlight: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Highlight)
            val strong: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Strong)
            val overlay: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Overlay)
            val transparent: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Transparent)
            val accent: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent)
            val success: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Success)
            val warning: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning)
            val danger: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger)
            val promo: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Promo)

            /**
             * This object and the accent property above are separate members: the property is the
             * base colour, and the object holds its state variants.
             */
            object Accent {
                val hovered: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Hovered)
                val pressed: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Pressed)
                val disabled: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Disabled)
                val strong: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Strong)

                // The object Strong holds the states of the strong colour, while the property
                // strong is the colour itself.
                object Strong {
                    val hovered: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Strong_Hovered)
                    val pressed: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Strong_Pressed)
                    val disabled: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Accent_Strong_Disabled)
                }
            }

            object Danger {
                val hovered: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Hovered)
                val pressed: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Pressed)
                val disabled: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Disabled)
                val onStrong: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_OnStrong)
                val strong: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Strong)

                object Strong {
                    val hovered: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Strong_Hovered)
                    val pressed: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Strong_Pressed)
                    val disabled: Long @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Danger_Strong_Disabled)
                }
            }

        }

    }

}
