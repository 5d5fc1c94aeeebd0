/*
 * Holds one gift card's id, value and secret, with an optional owning ticket and issuer.
 */
package eu.dalmedex.pretixpos.pos.receipts

import java.math.BigDecimal

data class GiftCard(
                    val id: Long,
                    val value: BigDecimal,
                    val secret: String,
                    val owner_ticket: LinkedOrderPosition?,
                    val issuer: String? = null)
