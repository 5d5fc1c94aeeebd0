/*
 * True only when font scale exceeds 1; exactly 1f gives false.
 */
package com.torlatro.sdk.commons.accessibility

import android.content.Context

public fun Context.isFontScaleEnabled(): Boolean = resources.configuration.fontScale > 1f
