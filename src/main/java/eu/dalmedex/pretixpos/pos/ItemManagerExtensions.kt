/*
 * Routes item and quota queries through the shared item manager from posDeps, so callers can ask
 * an Item or Quota directly. Each extension only forwards its receiver and arguments, and the
 * results come from that manager.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.db.ItemAddOn
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.Question
import eu.dalmedex.libpretixsync.models.Quota
import eu.dalmedex.libpretixsync.models.SubEvent
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import java.math.BigDecimal

/**
 * Recomputed by the item manager on every read; nothing is cached here.
 */
val Item.availableByTime: Boolean
    get() = posDeps.itemManager.availableByTime(this)

val Item.questions: List<Question>
    get() = posDeps.itemManager.getQuestions(this)

fun Item.availableOnSalesChannel(channel: String): Boolean = posDeps.itemManager.availableOnSalesChannel(this, channel)

fun Quota.appliesToVariation(variation: ItemVariation): Boolean = posDeps.itemManager.quotaAppliesToVariation(this, variation)

/**
 * The null defaults are passed on unchanged to the item manager.
 */
fun Item.getActiveVariations(subevent: SubEvent? = null, voucher: Voucher? = null, discountPercentage: BigDecimal? = null): List<ItemVariation> = posDeps.itemManager.getActiveVariations(this, subevent, voucher, discountPercentage)
fun Item.getActiveAddons(subevent: SubEvent? = null, parentVoucher: Voucher? = null): Map<ItemAddOn, List<Item>> = posDeps.itemManager.getActiveAddons(this, subevent, parentVoucher)
