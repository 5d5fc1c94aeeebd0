/*
 * Converts connectivity models into the observability proto messages that ConnectivityLogger
 * sends. Addresses are written as host-address strings, and missing values become empty strings
 * rather than nulls.
 */
@file:JvmName("ConnectivityLoggerKt")

package com.stripe.core.connectivity

import com.stripe.proto.model.observability.schema.connectivity.NetworkProperties
import com.stripe.proto.model.observability.schema.connectivity.WifiConnected
import com.stripe.proto.model.observability.schema.connectivity.WifiDisconnected
import com.stripe.proto.model.observability.schema.connectivity.WifiConnection as WifiConnectionProto

/**
 * Converts a [WifiConnection] to its proto form. [WifiConnection.Unknown] must be filtered out
 * beforehand.
 */
fun WifiConnection.toProto(
  wifiConnectConfigurationStore: WifiConfigurationStore
): WifiConnectionProto {
  return when (this) {
    WifiConnection.Disconnected -> {
      WifiConnectionProto(
        wifi_disconnected = WifiDisconnected()
      )
    }
    is WifiConnection.Connected -> {
      WifiConnectionProto(
        wifi_connected = WifiConnected(
          ssid = ssid.value,
          signal_level = signalLevel,
          num_signal_levels = numSignalLevels,
          frequency = frequency,
          wifi_security_type = if (wifiSecurity != WifiSecurity.UNSUPPORTED) {
            // UNSUPPORTED security is sent as an empty string instead of its enum name.
            wifiSecurity.name
          } else {
            ""
          },
          ip_address = wifiConnectConfigurationStore.getIPAddress(ssid)?.hostAddress ?: "",
          subnet_mask = wifiConnectConfigurationStore.getSubnetMask(ssid)?.hostAddress ?: "",
          gateway = wifiConnectConfigurationStore.getGateway(ssid)?.hostAddress ?: "",
          dns_servers = wifiConnectConfigurationStore.getDnsServers(ssid)
            .joinToString(separator = ",")
        )
      )
    }
    // Throws IllegalStateException, so callers must exclude Unknown first, as ConnectivityLogger
    // does.
    WifiConnection.Unknown -> {
      // Unknown connection should already be filtered out.
      error("Should be filtered out.")
    }
  }
}

/**
 * Converts [NetworkLinkProperties] to its proto form, using host addresses as strings.
 */
fun NetworkLinkProperties.toProto(): NetworkProperties {
  // ip_address is already a string and is used as is, and DNS servers stay a list here, unlike the
  // comma-joined Wi-Fi form.
  return NetworkProperties(
    ip_address = ipAddress ?: "",
    dns_servers = dnsServers.map { it.hostAddress },
    subnet_mask = subnetMask?.hostAddress ?: "",
    gateway = gateway?.hostAddress ?: ""
  )
}
