package com.fenvevo.designlib.circuitui.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr

public object CircuitUi {
  object Colors {

    /**
     * Backgrounds is a class, yet Warning is a nested object, so it is reached as
     * Backgrounds.Warning without creating a Backgrounds instance.
     */
    class Backgrounds {
      object Warning {
        val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Hovered)

        val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Pressed)

        val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Disabled)

        val onStrong: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_OnStrong)

        /**
         * The base strong colour is a property here, while its state variants live in the Strong
         * object below. The two names differ only in case.
         */
        val strong: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Strong)

        object Strong {
          val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Strong_Hovered)

          val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Strong_Pressed)

          val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_background_Warning_Strong_Disabled)

        }
      }
    }

    /**
     * Base border colours are flat properties. Their hovered, pressed and disabled variants sit in
     * same-named capitalised objects.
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

      val focus: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Focus)

      object Danger {
        val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Danger_Hovered)

        val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Danger_Pressed)

        val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Danger_Disabled)

      }

      object Accent {
        val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Accent_Hovered)

        val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Strong_Pressed)

        val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Accent_Disabled)

      }

      object Divider {
        val hovered: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Divider_Hovered)

        val pressed: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Divider_Pressed)

        val disabled: Color @Composable get() = colorFromAttr(R.attr.circuitUi_tokens_border_Divider_Disabled)

      }
    }
  }

}
