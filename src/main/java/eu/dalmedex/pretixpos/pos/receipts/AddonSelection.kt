/*
 * Holds one chosen add-on as an item with an optional variation, plus an optional custom price,
 * reusable medium and answers, all Java-serializable.
 */
package eu.dalmedex.pretixpos.pos.receipts

import eu.dalmedex.libpretixsync.db.Answer
import java.io.Serializable
import java.math.BigDecimal

/**
 * The item, variation and priceIncluded flag are fixed at construction; the other fields start as
 * null and can be reassigned afterwards.
 */
data class AddonSelection(
    val itemId: Long,
    val variationId: Long?,
    val priceIncluded: Boolean,
    var freePrice: BigDecimal? = null,
    var useReusableMedium: Long? = null,
    var answersFromLinkedOrderPositions: List<LinkedOrderPosition>? = null,
    var answers: List<Answer>? = null
                         ) : Serializable
