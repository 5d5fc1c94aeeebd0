/*
 * Models the kinds of client device, each giving a dev-kit flag and the SmartPOSDeviceMetadata it
 * maps to. Only S700 and WisePosE take the flag; the singleton objects fix it to false.
 */
package com.stripe.core.device

import com.stripe.jvmcore.serialnumber.SmartPOSDeviceMetadata

sealed interface ClientDeviceType {

    val isDevKit: Boolean
    val deviceMetadata: SmartPOSDeviceMetadata

    object Unknown : ClientDeviceType {
        override val isDevKit = false
        override val deviceMetadata
            get() = SmartPOSDeviceMetadata.UnknownDevice
    }

    /**
     * Reports the same UnknownDevice metadata as Unknown, so the metadata alone cannot tell these
     * two apart.
     */
    object SunmiWhistler : ClientDeviceType {
        override val isDevKit = false
        override val deviceMetadata
            get() = SmartPOSDeviceMetadata.UnknownDevice
    }

    data class S700(override val isDevKit: Boolean) : ClientDeviceType {
        override val deviceMetadata
            get() = if (isDevKit) SmartPOSDeviceMetadata.S700DevKit else SmartPOSDeviceMetadata.S700
    }

    object Etna : ClientDeviceType {
        override val isDevKit = false
        override val deviceMetadata
            get() = SmartPOSDeviceMetadata.Etna
    }

    /**
     * Reports plain WisePosE metadata, the same as WisePosE(false).
     */
    object Emulator : ClientDeviceType {
        override val isDevKit = false
        override val deviceMetadata
            get() = SmartPOSDeviceMetadata.WisePosE
    }

    data class WisePosE(override val isDevKit: Boolean) : ClientDeviceType {
        override val deviceMetadata
            get() = if (isDevKit) SmartPOSDeviceMetadata.WisePosEDevKit else SmartPOSDeviceMetadata.WisePosE
    }
}
