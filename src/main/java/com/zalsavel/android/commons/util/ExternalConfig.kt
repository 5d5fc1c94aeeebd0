package com.zalsavel.android.commons.util

/**
 * The older package's name for the SDK's external settings.
 */
typealias ExternalConfig = com.torlatro.sdk.commons.util.ExternalConfig
