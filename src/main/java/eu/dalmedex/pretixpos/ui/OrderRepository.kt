/*
 * Declares how to load orders that match a text filter and a status filter, returned as a Listing.
 */
package eu.dalmedex.pretixpos.ui

interface OrderRepository {
    fun orders(filter: String, statusFilter: String): Listing<RemoteOrder>
}
