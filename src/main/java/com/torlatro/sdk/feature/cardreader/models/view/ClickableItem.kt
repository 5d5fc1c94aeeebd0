package com.torlatro.sdk.feature.cardreader.models.view

import android.graphics.RectF
import android.view.View

/**
 * Data model for clickable view element and its hit rectangle
 */
data class ClickableItem(val view: View, val rect: RectF)
