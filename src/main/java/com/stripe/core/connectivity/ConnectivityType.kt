/*
 * Lists the two connection kinds, ethernet and Wi-Fi, as plain constants.
 */
package com.stripe.core.connectivity

enum class ConnectivityType {
    ETHERNET,
    WIFI,
}
