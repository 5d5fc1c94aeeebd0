/*
 * Builds a RabbitSystem.PosHardwareInfo message whose model number is copied from the application
 * information's device model; no other field is set.
 */
package com.stripe.stripeterminal.internal.common.makers

import com.stripe.proto.model.sdk.RabbitSystem
import com.stripe.stripeterminal.internal.models.ApplicationInformation

internal object PosHardwareInfoMaker {
    fun from(appInfo: ApplicationInformation): RabbitSystem.PosHardwareInfo {
        val builder = RabbitSystem.PosHardwareInfo.newBuilder()
            .setModelNumber(appInfo.deviceModel)

        return builder.build()
    }
}
