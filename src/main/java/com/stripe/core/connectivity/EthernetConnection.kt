/*
 * Three ethernet connection states, each modeled as a singleton object.
 */
package com.stripe.core.connectivity

sealed class EthernetConnection {
    object Connected : EthernetConnection()
    object Disconnected : EthernetConnection()
    object Unknown : EthernetConnection()
}
