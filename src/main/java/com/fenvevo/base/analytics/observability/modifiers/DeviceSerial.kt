package com.fenvevo.base.analytics.observability.modifiers

import android.os.Build

/**
 * The device's hardware serial, as the register modifier logs it.
 */
@Suppress("DEPRECATION")
internal fun getDeviceSerial(): String = Build.SERIAL
