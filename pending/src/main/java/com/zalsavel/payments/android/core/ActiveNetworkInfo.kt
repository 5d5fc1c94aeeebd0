/*
 * Pairs a network id with a connection type; equality and hashing use only the id, ignoring the
 * type.
 */
package com.zalsavel.payments.android.core

internal class ActiveNetworkInfo(val network: Int, val type: Network.Type) {
    override fun hashCode(): Int = network

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveNetworkInfo) return false
        return other.network == network
    }
}
