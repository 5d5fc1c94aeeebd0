package com.stripe.jvmcore.device

/** The device type under its name on the SDK's API ("deviceName"); equal names are equal types. */
@JvmInline
value class MainlandDeviceType(val value: String)
