/*
 * Provides a checkbox-styled select control that keeps all behaviour from SelectControlComponent
 * and only installs a checkbox background selector and an animated checkbox indicator when
 * constructed.
 */
package com.zalsavel.ui.components.selectcontrol

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.R

open class CheckboxComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SelectControlComponent(context, attrs, defStyleAttr), Checkable {

  /**
   * AnimatedVectorDrawableCompat.create returns null when the resource cannot be loaded, so the
   * indicator may be left without an image.
   */
  @SuppressLint("CustomViewStyleable")
  private val indicatorAnimatedVectorDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_checkbox_indicator)

  init {
    // The background is a selector drawable, so the shown state follows the view's drawable state.
    selectControlBackground.background = ContextCompat.getDrawable(context, R.drawable.checkbox_background_selector)
    selectControlIndicator.setImageDrawable(indicatorAnimatedVectorDrawable)
  }
}
