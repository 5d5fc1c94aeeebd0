/*
 * Returns the running device's Android SDK level through an injectable instance rather than a
 * direct static field read.
 */
package com.fenvevo.core.system.config

import android.os.Build
import javax.inject.Inject

class BuildVersionProvider @Inject constructor() {
    fun currentVersion(): Int = Build.VERSION.SDK_INT
}
