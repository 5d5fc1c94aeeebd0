/*
 * Models reader activation settings as a sealed interface with two data-class variants. Embedded
 * takes every value from its constructor, while NotEmbedded takes only the connection type and
 * expanded-location flag and fixes the rest.
 */
package com.stripe.activate

import com.stripe.proto.api.rest.ConnectionType
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb

sealed interface ReaderActivationInfo {

    val connectionToken: String
    val connectionType: ConnectionType?
    val generateOfflineSessionTokenOnActivate: Boolean
    val remotePosDeviceInfo: DeviceInfo?
    val remotePosSdkVersionInfo: VersionInfoPb?
    val remotePosSecondarySdkVersionInfo: VersionInfoPb?
    val shouldActivateWithExpandedLocation: Boolean

    /**
     * Lets callers tell the variants apart without a type check: Embedded reports true and
     * NotEmbedded reports false.
     */
    val isEmbedded: Boolean

    data class Embedded(
        override val connectionType: ConnectionType?,
        override val generateOfflineSessionTokenOnActivate: Boolean,
        override val shouldActivateWithExpandedLocation: Boolean,
        override val connectionToken: String,
        override val remotePosSdkVersionInfo: VersionInfoPb?,
        override val remotePosSecondarySdkVersionInfo: VersionInfoPb?,
        override val remotePosDeviceInfo: DeviceInfo?
    ) : ReaderActivationInfo {
        override val isEmbedded = true
    }

    /**
     * Both constructor parameters have defaults, so NotEmbedded() means a null connection type
     * with expanded-location activation on.
     */
    data class NotEmbedded(
        override val connectionType: ConnectionType? = null,
        override val shouldActivateWithExpandedLocation: Boolean = true
    ) : ReaderActivationInfo {
        /**
         * These body properties sit outside the data-class constructor, so equals, hashCode and
         * toString use only the two constructor values.
         */
        override var isEmbedded: Boolean = false
            private set
        override val connectionToken = ""
        override var remotePosSdkVersionInfo: VersionInfoPb? = null
            private set
        override var remotePosSecondarySdkVersionInfo: VersionInfoPb? = null
            private set
        override var remotePosDeviceInfo: DeviceInfo? = null
            private set
        override var generateOfflineSessionTokenOnActivate: Boolean = false
            private set
    }
}
