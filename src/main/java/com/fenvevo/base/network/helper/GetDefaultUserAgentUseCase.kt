/*
 * Builds the user agent from the app version name and the Android release. For example, version
 * 4.2.0 on Android 14 gives ".../4.2.0 android/14".
 */
package com.fenvevo.base.network.helper

import android.os.Build
import com.fenvevo.base.common.config.model.DeviceInformation
import javax.inject.Inject

class GetDefaultUserAgentUseCase @Inject constructor(
    private val deviceInformation: DeviceInformation,
) {
    /**
     * Returns the default user agent for client apis
     */
    operator fun invoke() =
        "sumup/${deviceInformation.appVersionName} android/${Build.VERSION.RELEASE}"
}
