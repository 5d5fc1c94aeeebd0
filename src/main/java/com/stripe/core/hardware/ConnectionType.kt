/*
 * Names the transport over which readers are discovered, as passed to
 * DiscoveryController.discover.
 */
package com.stripe.core.hardware

enum class ConnectionType {
    BLUETOOTH,
    USB
}
