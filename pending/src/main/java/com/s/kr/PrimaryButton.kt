/*
 * Provides the main call-to-action button. Its text and background theme colors are read from XML
 * once, applyTheme turns them into tint lists for the text, icon and background, and any running
 * animation is cancelled on detach.
 */
package com.s.kr

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.widget.TextViewCompat
import com.stripe.cots.R
import com.ui.databinding.PrimaryButtonBinding

class PrimaryButton @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null
) : ThemedButton(context, attributeSet), AnimatedView {

  private val binding = PrimaryButtonBinding.inflate(LayoutInflater.from(context), this)
  override var currentAnimator: ValueAnimator? = null

  override val button = binding.button

  private val textThemeColor = styleReader().getThemeColorFor(
    R.styleable.StripePrimaryButton,
    R.styleable.StripePrimaryButton_textThemeColor,
    ThemeColor.LightestBase
  )

  private val backgroundThemeColor = styleReader().getThemeColorFor(
    R.styleable.StripePrimaryButton,
    R.styleable.StripePrimaryButton_backgroundThemeColor,
    ThemeColor.Primary
  )

  init {
    // Kotlin runs initializers top to bottom, so the two color fields above are already set when
    // refreshTheme runs here.
    refreshTheme()
    // A resource id of 0 means no textAppearance was given; because this runs after refreshTheme,
    // any text color the appearance defines replaces the themed one.
    styleReader().getResourceIdFor(R.styleable.StripePrimaryButton, R.styleable.StripePrimaryButton_textAppearance)
      .takeIf { it != 0 }?.let {
        TextViewCompat.setTextAppearance(button, it)
      }
  }

  override fun applyTheme(theme: Theme) {
    // Text and icon share one list with the same color in both states, and only the Disabled state
    // is faded to 0.30 alpha.
    theme.colorStateListWithAlpha(
      mapOf(
        Mode.Enabled to textThemeColor,
        Mode.Disabled to textThemeColor
      ),
      mapOf(
        Mode.Disabled to 0.30f
      )
    )?.let {
      button.setTextColor(it)
      button.iconTint = it
    }

    theme.colorStateListOf(mapOf(Mode.Enabled to backgroundThemeColor, Mode.Disabled to ThemeColor.Disabled))?.let {
      button.backgroundTintList = it
    }
  }

  /**
   * Release animator on detach.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    cancelAnimation()
  }
}
