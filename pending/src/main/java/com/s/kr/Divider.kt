/*
 * Draws a full-width horizontal rule as the only child of a ThemedLayout, and applyTheme colors it
 * with the theme's Base3 color.
 */
package com.s.kr

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class Divider @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null
) : ThemedLayout(context, attributeSet) {
  private val divider: View = View(context, attributeSet).apply {
    // Density is truncated to whole pixels, so a density of 2.75 gives a 2 px line and 1.5 gives 1
    // px.
    val height = resources.displayMetrics.density.toInt()
    layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      height
    )
    addView(this)
  }

  override fun applyTheme(theme: Theme) {
    theme.colorOf(ThemeColor.Base3)?.let {
      divider.setBackgroundColor(it)
    }
  }
}
