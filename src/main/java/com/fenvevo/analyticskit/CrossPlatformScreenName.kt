/*
 * Defines a shared string key constant for the cross-platform screen name.
 */
package com.fenvevo.analyticskit

const val CROSS_PLATFORM_SCREEN_NAME = "cross_platform_screen_name"
