package com.torlatro.sdk.meta

/**
 * The device that the SDK runs on. The companion is the real one.
 */
public interface Platform {
    public val info: PlatformInfo
    public val clock: PlatformClock
    public val bluetooth: BluetoothInfo

    public companion object : Platform {
        override val info: PlatformInfo by lazy { PlatformInfoProvider() }
        override val clock: PlatformClock by lazy { PlatformSystemClockProvider() }
        override val bluetooth: BluetoothInfo by lazy { BluetoothInfoProvider() }
    }
}
