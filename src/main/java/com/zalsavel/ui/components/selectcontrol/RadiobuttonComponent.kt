/*
 * Provides a radio-button-styled select control that installs its own background and animated
 * indicator, and skips the base click handling while it is already checked.
 */
package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.R

open class RadiobuttonComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SelectControlComponent(context, attrs, defStyleAttr), Checkable {

  private val indicatorAnimatedVectorDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_radiobutton_indicator)

  init {
    selectControlBackground.background = ContextCompat.getDrawable(context, R.drawable.radiobutton_background_selector)
    selectControlIndicator.setImageDrawable(indicatorAnimatedVectorDrawable)
  }

  /**
   * Only an unchecked button runs the base performClick, so click listeners and any state change
   * there fire once per selection.
   */
  override fun performClick(): Boolean {
    return if (!isChecked) {
      super.performClick()
    } else {
      // Returns true while checked, which reports the click as handled even though nothing ran.
      true
    }
  }
}
