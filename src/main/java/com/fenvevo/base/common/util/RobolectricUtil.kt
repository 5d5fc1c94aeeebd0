package com.fenvevo.base.common.util

import android.os.Build

object RobolectricUtil {
    /**
     * Whether the code runs in a Robolectric unit test (whose device reports "robolectric" as its
     * build fingerprint) rather than on a device, where endless view animations are not run.
     */
    @JvmStatic
    fun isRoboUnitTest(): Boolean = "robolectric" == Build.FINGERPRINT
}
