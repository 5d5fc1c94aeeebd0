/*
 * Builds request context for remote-reader calls from a settable session token and the local POS
 * device info, with host_ip_address set to localIp.
 */
package com.stripe.stripeterminal.internal.common.crpc

import com.stripe.jvmcore.terminal.api.PosInfoFactory
import com.stripe.proto.model.common.DeviceInfo

internal class RemoteReaderRequestContextProvider(
    private val posInfoFactory: PosInfoFactory,
    localIpAddressProvider: LocalIpAddressProvider,
) : SdkCrpcRequestContextProvider(
    posInfoFactory,
    localIpAddressProvider,
) {

    /**
     * Empty until a caller assigns it; sessionToken returns whatever was last set.
     */
    var token: String = ""

    override val sessionToken: String
        get() = token

    /**
     * Rebuilt on each read, so a changed local IP shows up.
     */
    override val deviceInfo: DeviceInfo
        get() = posInfoFactory.createForLocalPos().deviceInfo.copy(host_ip_address = localIp)
}
