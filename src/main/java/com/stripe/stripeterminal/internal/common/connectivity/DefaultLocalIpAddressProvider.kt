package com.stripe.stripeterminal.internal.common.connectivity

import com.stripe.stripeterminal.internal.common.crpc.LocalIpAddressProvider
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Reads the device's IPv4 address from its network interfaces on each access: the first address
 * of an interface that is up and not the loopback, or an empty string when there is none.
 */
internal class DefaultLocalIpAddressProvider : LocalIpAddressProvider {
    override val localIp: String
        get() = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            ?.hostAddress
            .orEmpty()
}
