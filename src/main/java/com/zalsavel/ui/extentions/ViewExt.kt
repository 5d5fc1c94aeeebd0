package com.zalsavel.ui.extentions

import android.view.View

/**
 * VISIBLE when [visible], else GONE (the view then takes no space).
 */
fun View.setVisibilityVisibleOrGone(visible: Boolean) {
  visibility = if (visible) View.VISIBLE else View.GONE
}
