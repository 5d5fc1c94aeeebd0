/*
 * Builds the device and client-version context that the CRPC client attaches to requests. It
 * starts from the connected reader's device info when one exists and overlays the host app's
 * package identity and a local IP.
 */
package com.stripe.stripeterminal.internal.common.crpc

import com.stripe.core.crpcclient.CrpcClient
import com.stripe.proto.model.common.ApplicationModel
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.model.common.VersionInfoPb
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.models.ApplicationInformation

internal abstract class SdkCrpcRequestContextProvider(
    private val appInfo: ApplicationInformation,
    private val terminalStatusManager: TerminalStatusManager
) : CrpcClient.CrpcRequestContextProvider {
    /**
     * With no connected reader, an empty DeviceInfo is the base, so only the application model and
     * local IP fields are filled in.
     */
    override fun getDeviceInfo(): DeviceInfo {
        return (
            terminalStatusManager.connectedReader?.toDeviceInfo()
                ?: DeviceInfo()
            ).copy(
                application_model = ApplicationModel(
                    package_name = appInfo.appId,
                    package_version_name = appInfo.appVersion
                ),
                local_ip = getLocalIp()
            )
    }

    /**
     * Reports the client type as the Android SDK, together with a fixed version string.
     */
    override fun getVersionInfo(): VersionInfoPb {
        return VersionInfoPb(
            VersionInfoPb.ClientType.ANDROID_SDK,
            "2.9.0"
        )
    }

    override fun getLocalIp(): String {
        return "TODO"
    }
}
