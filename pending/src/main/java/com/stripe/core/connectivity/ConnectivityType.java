/*
 * Kinds of network link the connectivity code distinguishes: Ethernet or Wi-Fi.
 */
package com.stripe.core.connectivity;

public enum ConnectivityType {
    ETHERNET,
    WIFI
}
