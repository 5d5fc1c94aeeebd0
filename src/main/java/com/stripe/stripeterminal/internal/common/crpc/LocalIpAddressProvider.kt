/*
 * Exposes a local IP address string; ConnectivityModule binds its implementation.
 */
package com.stripe.stripeterminal.internal.common.crpc

internal interface LocalIpAddressProvider {
    val localIp: String
}
