/*
 * Turns connectivity changes reported by the repository into connectivity events sent through the
 * event logger. Nothing is observed until init runs, which starts four collectors on an
 * IO-dispatcher scope: the Wi-Fi and Ethernet connection states, and the link properties of each
 * transport. Each handler builds an Event and passes it to logEvent, which attaches a Wi-Fi or
 * Ethernet context before logging. Wi-Fi handling remembers the previous Wi-Fi state, so a repeat
 * on the same SSID is logged as a properties change instead of a new connection.
 */
package com.stripe.core.connectivity

import com.stripe.core.connectivity.ConnectivityType.ETHERNET
import com.stripe.core.connectivity.ConnectivityType.WIFI
import com.stripe.core.dagger.IO
import com.stripe.core.logging.EventLogger
import com.stripe.proto.model.observability.schema.connectivity.Context
import com.stripe.proto.model.observability.schema.connectivity.EthernetContext
import com.stripe.proto.model.observability.schema.connectivity.Event
import com.stripe.proto.model.observability.schema.connectivity.NetworkConnected
import com.stripe.proto.model.observability.schema.connectivity.NetworkLost
import com.stripe.proto.model.observability.schema.connectivity.NetworkPropertiesChanged
import com.stripe.proto.model.observability.schema.connectivity.WifiConnectivityChanged
import com.stripe.proto.model.observability.schema.connectivity.WifiContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.stripe.proto.model.observability.schema.connectivity.EthernetConnection as EthernetConnectionProto

/**
 * Log Wifi and Ethernet connectivity events.
 */
@Singleton
class ConnectivityLogger @Inject constructor(
  private val connectivityRepository: ConnectivityRepository,
  private val wifiConnectConfigurationStore: WifiConfigurationStore,
  private val eventLogger: EventLogger,
  @IO private val io: CoroutineDispatcher
) {
  /**
   * Collectors launched from init run as children of this scope on the injected IO dispatcher.
   */
  private val scope = CoroutineScope(Job() + io)
  /**
   * Read and written only by onWifiConnectionStatusChanged, and null until the first Wi-Fi
   * emission arrives.
   */
  private var lastKnownWifiEvent: WifiConnection? = null

  /**
   * Register observers.
   */
  fun init() {
    // Each init call launches its own four collectors, so a second call would log every event
    // twice.
    connectivityRepository.wifiConnectionFlow
      .onEach(::onWifiConnectionStatusChanged)
      .launchIn(scope)

    connectivityRepository.getNetworkLinkPropertiesFlow(WIFI)
      .onEach(::onWifiNetworkLinkPropertiesChanged)
      .launchIn(scope)

    connectivityRepository.ethernetConnectionFlow
      .onEach(::onEthernetConnectionStatusChanged)
      .launchIn(scope)

    connectivityRepository.getNetworkLinkPropertiesFlow(ETHERNET)
      .onEach(::onEthernetNetworkLinkPropertiesChanged)
      .launchIn(scope)
  }

  private fun onWifiConnectionStatusChanged(wifiEvent: WifiConnection) {
    val lastSsid = (lastKnownWifiEvent as? WifiConnection.Connected)?.ssid?.value
    val newSsid = (wifiEvent as? WifiConnection.Connected)?.ssid?.value

    // Example: Connected("Cafe") followed by Connected("Cafe") with a new signal level logs
    // wifi_connectivity_changed. Connected("Cafe") followed by Connected("Home") logs
    // network_connected. Disconnected followed by Connected also logs network_connected, because
    // lastSsid is null.
    when {
      lastSsid != null && lastSsid == newSsid -> logWifiConnectionPropertiesChangedEvent(wifiEvent)
      else -> logWifiConnectionEvent(wifiEvent)
    }

    // Stored even for Unknown, so a Connected that follows Unknown is always logged as a new
    // connection.
    lastKnownWifiEvent = wifiEvent
  }

  /**
   * Reached only when newSsid is non-null, so the connection is Connected here and toProto does
   * not hit its Unknown error.
   */
  private fun logWifiConnectionPropertiesChangedEvent(connection: WifiConnection) {
    val event = Event(
      wifi_connectivity_changed = WifiConnectivityChanged(
        wifi_connection = connection.toProto(wifiConnectConfigurationStore)
      )
    )
    logEvent(event, WIFI)
  }

  private fun logWifiConnectionEvent(connection: WifiConnection) {
    when (connection) {
      // Disconnected carries no details, so it becomes an empty NetworkLost tagged with the Wi-Fi
      // context.
      WifiConnection.Disconnected -> {
        val event = Event(
          network_lost = NetworkLost()
        )
        logEvent(event, WIFI)
      }
      is WifiConnection.Connected -> {
        val event = Event(
          network_connected = NetworkConnected(
            wifi_connection = connection.toProto(wifiConnectConfigurationStore)
          )
        )
        logEvent(event, WIFI)
      }
      // Don't log this event
      WifiConnection.Unknown -> {/* Ignore */}
    }
  }

  private fun onWifiNetworkLinkPropertiesChanged(properties: NetworkLinkProperties?) =
    onNetworkLinkPropertiesChanged(properties, WIFI)

  private fun onEthernetNetworkLinkPropertiesChanged(properties: NetworkLinkProperties?) =
    onNetworkLinkPropertiesChanged(properties, ETHERNET)

  private fun onNetworkLinkPropertiesChanged(
    properties: NetworkLinkProperties?,
    type: ConnectivityType
  ) {
    // A null emission means there are no properties to report, so no event is logged.
    properties ?: return

    val event = Event(
      network_properties_changed = NetworkPropertiesChanged(
        properties = properties.toProto()
      )
    )
    logEvent(event, type)
  }

  /**
   * Ethernet keeps no previous state, so every Connected emission logs network_connected with an
   * empty Ethernet connection message.
   */
  private fun onEthernetConnectionStatusChanged(connection: EthernetConnection) {
    when (connection) {
      EthernetConnection.Disconnected -> {
        val event = Event(
          network_lost = NetworkLost()
        )
        logEvent(event, ETHERNET)
      }
      is EthernetConnection.Connected -> {
        val event = Event(
          network_connected = NetworkConnected(
            ethernet_connection = EthernetConnectionProto()
          )
        )
        logEvent(event, ETHERNET)
      }
      // Don't log this event
      EthernetConnection.Unknown -> {/* Ignore */}
    }
  }

  private fun logEvent(event: Event, type: ConnectivityType) {
    val context = when (type) {
      // The MAC address is read from the repository when the event is logged, not when the change
      // happened.
      WIFI -> makeWifiContext(connectivityRepository.wifiMacAddress)
      ETHERNET -> makeEthernetContext()
    }

    eventLogger.logConnectivityEvent(
      // This is the event itself built above
      event = event,

      // This sets the context you want for the event
      context = context
    )
  }

  /**
   * These context builders are internal and take no instance state, so module code can build
   * contexts without a logger.
   */
  companion object {
    internal fun makeWifiContext(wifiMacAddress: String) = Context(
      wifi_context = WifiContext(
        wifi_mac_address = wifiMacAddress
      )
    )

    internal fun makeEthernetContext() = Context(
      ethernet_context = EthernetContext()
    )
  }
}
