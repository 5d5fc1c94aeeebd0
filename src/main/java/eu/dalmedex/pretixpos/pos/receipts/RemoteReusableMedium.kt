/*
 * Serializable value describing a reusable medium with its linked order positions and optional
 * gift card.
 */
package eu.dalmedex.pretixpos.pos.receipts

import java.io.Serializable

data class RemoteReusableMedium(
    val id: Long,
    val type: String,
    val identifier: String,
    val linked_orderpositions: List<LinkedOrderPosition>,
    val linked_giftcard: GiftCard?
) : Serializable
