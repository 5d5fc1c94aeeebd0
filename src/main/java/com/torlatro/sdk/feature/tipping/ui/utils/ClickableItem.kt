/*
 * Pairs a view with a rectangle holding its bounds in screen coordinates.
 */
package com.torlatro.sdk.feature.tipping.ui.utils

import android.graphics.RectF
import android.view.View

data class ClickableItem(val view: View, val rect: RectF)
