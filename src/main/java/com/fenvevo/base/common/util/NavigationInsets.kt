/*
 * Holds the bottom inset size in pixels, zero when not given.
 */
package com.fenvevo.base.common.util

data class NavigationInsets(
    val bottomInPixels: Int = 0,
)
