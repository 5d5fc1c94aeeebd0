/*
 * Builds a RabbitSystem.PosSoftwareInfo message from the application information: the OS version,
 * then the app version written into both POS type and POS version, then the client version as SDK
 * version.
 */
package com.stripe.stripeterminal.internal.common.makers

import com.stripe.proto.model.sdk.RabbitSystem
import com.stripe.stripeterminal.internal.models.ApplicationInformation

internal object PosSoftwareInfoMaker {
    fun make(appInfo: ApplicationInformation): RabbitSystem.PosSoftwareInfo {
        val builder = RabbitSystem.PosSoftwareInfo.newBuilder()
            .setOsVersion(appInfo.deviceOsVersion)
            .setPosType(appInfo.appVersion)
            .setPosVersion(appInfo.appVersion)
            .setSdkVersion(appInfo.clientVersion)

        return builder.build()
    }
}
