/*
 * Provides an icon-only button whose icon, icon size, corner radius, content description, colors
 * and opacity come from XML attributes read at construction. applyTheme turns the theme into tint
 * lists for the icon and the background. sameBackgroundWhenDisabled chooses how the disabled state
 * looks. The init block sets both attribute-backed fields before it calls refreshTheme, because
 * applyTheme reads them.
 */
package com.s.kr

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import com.stripe.cots.R
import com.ui.databinding.IconButtonBinding

class IconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ThemedButton(
  context,
  attrs
) {

  private val binding = IconButtonBinding.inflate(LayoutInflater.from(context), this)
  override val button = binding.button
  private val sameBackgroundWhenDisabled: Boolean
  private val backgroundOpacity: Float

  var foregroundThemeColor by themeColorProperty(R.styleable.StripeImageButton, R.styleable.StripeImageButton_foregroundThemeColor, ThemeColor.Base7)
  var backgroundThemeColor by themeColorProperty(R.styleable.StripeImageButton, R.styleable.StripeImageButton_backgroundThemeColor, ThemeColor.Base3)

  init {
    sameBackgroundWhenDisabled = styleReader().getBooleanFor(R.styleable.StripeImageButton, R.styleable.StripeImageButton_sameBackgroundWhenDisabled)
    backgroundOpacity = styleReader().getFloatFor(R.styleable.StripeImageButton, R.styleable.StripeImageButton_backgroundThemeColorOpacity, DEFAULT_OPACITY)
    // Only the inner button is exposed to accessibility services, so a screen reader finds one
    // focusable element, and that element carries the content description set below.
    importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    button.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

    setIcon(styleReader().getDrawableResFor(R.styleable.StripeImageButton, R.styleable.StripeImageButton_icon))
    setIconSize(styleReader().getDimensionFor(R.attr.iconSize, DEFAULT_COMPONENTS_PADDING))

    styleReader().getTextFor(android.R.attr.contentDescription)?.let {
      button.contentDescription = it
    }

    // -1 marks an absent attribute because 0 is a valid radius; when the attribute is absent, the
    // button keeps its own radius.
    styleReader().getDimensionFor(R.attr.cornerRadius, -1).takeIf { it != -1 }?.let {
      button.cornerRadius = it
    }

    refreshTheme()
  }

  fun setIcon(@DrawableRes icon: Int) = button.setIconResource(icon)

  fun setIconSize(iconSize: Int) = button.setIconSize(iconSize)

  override fun applyTheme(theme: Theme) {
    theme.colorStateListOf(mapOf(Mode.Enabled to foregroundThemeColor, Mode.Disabled to ThemeColor.Disabled))?.let {
      button.iconTint = it
    }
    // In this branch the disabled state looks the same as the enabled one: the plain background
    // and the ripple are dropped, and one color and opacity tint both this wrapper and the inner
    // button.
    if (sameBackgroundWhenDisabled) {
      button.setBackgroundColor(Color.TRANSPARENT)
      button.rippleColor = null
      theme.colorStateListWithAlpha(mapOf(Mode.Enabled to backgroundThemeColor, Mode.Disabled to backgroundThemeColor), mapOf(Mode.Enabled to backgroundOpacity, Mode.Disabled to backgroundOpacity))?.let {
        button.backgroundTintList = it
        backgroundTintList = it
      }
    } else {
      // Otherwise the disabled state switches to Base9 at 0.30 alpha, while the enabled state
      // keeps backgroundThemeColor at backgroundOpacity, which is 1.0 unless set.
      theme.colorStateListWithAlpha(mapOf(Mode.Enabled to backgroundThemeColor, Mode.Disabled to ThemeColor.Base9), mapOf(Mode.Enabled to backgroundOpacity, Mode.Disabled to 0.30f))?.let {
        button.backgroundTintList = it
      }
    }
  }

  companion object {
    private const val DEFAULT_COMPONENTS_PADDING = 0
    private const val DEFAULT_OPACITY = 1.0f
  }
}
