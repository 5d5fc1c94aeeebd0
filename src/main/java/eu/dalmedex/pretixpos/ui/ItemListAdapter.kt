/*
 * Backs a RecyclerView list that lets the user pick items and item variations for one add-on
 * group, with each row showing name, price, free-price marker and remaining quota. Chosen counts
 * live in the shared state map, which is keyed per element. Each bound holder fills its row from
 * the group's element and the quota list and keeps that element's item and variation. The adapter
 * then reads the state map to check the group's minimum, maximum and one-variant-per-item rules,
 * and to expand the counts into selection objects. Subclasses supply the concrete holder and
 * decide how a row counts as chosen.
 */
package eu.dalmedex.pretixpos.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.Quota
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.utils.format

import java.math.BigDecimal

abstract class ItemListAdapter<H: ItemListAdapter.ItemHolder>(
        val state: MutableMap<String, Int>,
        val addon: AddonGroup,
        val quotas: List<Quota>
): RecyclerView.Adapter<H>() {

    /**
     * Tracks the holders that are currently bound: each bind appends one and each recycle removes
     * it.
     */
    var holders = mutableListOf<H>()
    var onChange: (() -> Unit)? = null

    abstract class ItemHolder(
            v: View,
            state: MutableMap<String, Int>
    ) : RecyclerView.ViewHolder(v) {

        var wrappingLayout: LinearLayout = v.findViewById(R.id.list_item_layout)
        var textTv: TextView = v.findViewById(R.id.name)
        var priceTv: TextView = v.findViewById(R.id.price)
        var quotaTv: TextView = v.findViewById(R.id.quota)
        var freePriceIv: ImageView = v.findViewById(R.id.iVFreePrice)
        var quotaAvailableNumber: Long? = null

        lateinit var item: Item
        var itemVariation: ItemVariation? = null

        /**
         * Gives "itemId_variationId" for a variation row, for example item 12 with variation 3
         * gives "12_3", and the bare item id otherwise. It needs fill to have run first, because
         * item is lateinit.
         */
        fun key(): String {
            return if (itemVariation != null) {
                "${item.serverId}_${itemVariation!!.server_id}"
            } else {
                "${item.serverId}"
            }
        }

        open fun fill(addon: AddonGroup, quotas: List<Quota>, item: Item, itemVariation: ItemVariation?) {
            this.item = item
            this.itemVariation = itemVariation


            textTv.text = if (itemVariation != null) {
                item.name + " – " + itemVariation.stringValue
            } else {
                item.name
            }

            val decimal = BigDecimal.ZERO

            val subEvent = posDeps.eventManager.getSubEvent()


            // A variation row shows the variation's display price. A plain item shows its default
            // price, which is replaced by the subevent's price for that item only when a subevent
            // id is configured and a subevent is loaded.
            val price = if (itemVariation == null) {
                val newPrice = item.defaultPrice
                if (posDeps.appConfig.subeventId != null && subEvent != null) {
                    subEvent.getPriceForItem(item.serverId, newPrice)
                } else {
                    newPrice
                }
            } else {
                itemVariation.displayPrice
            }

            priceTv.text = format(price, posDeps.eventManager.getCurrentEvent()!!.currency)

            // The price is hidden when the add-on's price is included in the parent product.
            priceTv.visibility = if (addon.itemAddOn.isPriceIncluded) View.GONE else View.VISIBLE
            freePriceIv.visibility = if (item.hasFreePrice) View.VISIBLE else View.GONE

            var min: Long? = null
            if (itemVariation != null) {
                min = itemVariation.available_number
            } else {
                // The remaining count is the smallest available number among the quotas that
                // contain this item, for example 5 from quotas with 5 and 12. Quotas with a null
                // size or a null available number are skipped. If no quota matches, min stays null
                // and the quota label is hidden.
                quotas.filter { it.items.contains(item.serverId) }
                        .filter { it.size != null && it.availableNumber != null }
                        .map { it.availableNumber!! }
                        .minByOrNull { return@minByOrNull it }?.let {
                            min = it
                        }
            }

            quotaAvailableNumber = min

            quotaTv.apply {
                if (min != null) {
                    text = resources.getString(R.string.quota_avail_format, quotaAvailableNumber)
                    // Counts below 10 are drawn in the brand red.
                    if (quotaAvailableNumber!! < 10L) {
                        setTextColor(ContextCompat.getColor(context, R.color.dalmedex_brand_red))
                    }
                }
                visibility = if (quotaAvailableNumber != null) View.VISIBLE else View.GONE
            }
        }

        open fun quantity(): Int {
            return if (chosen()) 1 else 0
        }

        abstract fun cleanView()
        abstract fun chosen(): Boolean
        /**
         * A row with no known limit counts as available, and so does any row whose remaining
         * number is above zero.
         */
        open fun available(): Boolean = quotaAvailableNumber?.let { it > 0L } ?: true
    }

    /**
     * Elements are either plain Items or AddonVariationHolders. An element of any other type is
     * not filled but its holder is still added to holders.
     */
    override fun onBindViewHolder(holder: H, position: Int) {
        val item = addon.elements[position]
        item.let {
            if (it is Item) {
                holder.fill(this.addon, quotas, it, null)
            } else if (it is AddonVariationHolder) {
                holder.fill(this.addon, quotas, it.item, it.variation)
            }
            holders.add(holder)
        }
    }

    enum class AddonValidationResult {
        VALID,
        INVALID_MIN_COUNT,
        INVALID_MAX_COUNT,
        INVALID_MAX_COUNT_VARIANT,
    }

    /**
     * Sums the state counts that belong to this group's elements, then checks the rules in order:
     * minimum first, then one variant per item, then the total maximum. The first rule that fails
     * is returned.
     */
    fun isValid(): AddonValidationResult {
        val relevantStates = state.filterKeys {
            addon.elements.map { toStateKey(it) }.contains(it)
        }
        val stateCount = relevantStates.values.sum()

        // +++ MIN-CHECK +++
        if (addon.itemAddOn.minCount > 0 && stateCount < addon.itemAddOn.minCount) {
            return AddonValidationResult.INVALID_MIN_COUNT
        }

        // +++ MAX-CHECK +++
        if (!addon.itemAddOn.isMultiAllowed) { // at most one chosen variant per item
            // Counts chosen keys per item by the part before "_". For example, "12_3"=1 and
            // "12_4"=1 give item 12 a count of 2, which is INVALID_MAX_COUNT_VARIANT.
            val chosenVariants = relevantStates.filter { it.value > 0 }.entries
                    .groupingBy { (variantKey, value) -> variantKey.split("_").first() }
                    .eachCount()
            if (chosenVariants.isNotEmpty()) {
                for ((k, v) in chosenVariants) {
                    if (v > 1) {
                        return AddonValidationResult.INVALID_MAX_COUNT_VARIANT
                    }
                }
            }
        }
        // For example, maxCount 2 with counts 1 and 2 sums to 3, which fails.
        if (stateCount > addon.itemAddOn.maxCount) {
            return AddonValidationResult.INVALID_MAX_COUNT
        }

        return AddonValidationResult.VALID
    }

    override fun onViewRecycled(holder: H) {
        holder.cleanView()
        super.onViewRecycled(holder)
        holders.remove(holder)
    }

    override fun getItemCount(): Int {
        return addon.elements.size
    }

    /**
     * Uses the same quota rule as fill, but works without a bound holder. It returns null for
     * unsupported element types and true when no limited quota applies.
     */
    fun isElementAvailable(element: Any): Boolean? {
        val item: Item;
        if (element is Item) {
            item = element
        } else if (element is AddonVariationHolder) {
            item = element.item
        } else {
            return null
        }

        val minQuota: Long?
        if (element is AddonVariationHolder) {
            minQuota = element.variation.available_number
        } else {
            minQuota = quotas
                    .filter { it.items.contains(item.serverId) }
                    .filter { it.size != null && it.availableNumber != null }
                    .map { it.availableNumber!! }
                    .minByOrNull { return@minByOrNull it }
        }
        return minQuota == null || minQuota > 0
    }

    /**
     * Each element's count, read from state with a default of 0, becomes that many selection
     * entries. A count of 2 therefore yields two identical entries. An element that is neither
     * type fails the cast below.
     */
    fun getChosenItems(): List<FullObjectAddonSelection> {
        return addon.elements.flatMap { element ->
            val key = toStateKey(element)
            val count = state.getOrDefault(key, 0)

            val item: Item
            val variation: ItemVariation?
            if (element is AddonVariationHolder) {
                item = element.item
                variation = element.variation
            } else {
                item = element as Item
                variation = null
            }

            (0 until count).map {
                FullObjectAddonSelection(
                        item,
                        variation,
                        addon.itemAddOn.isPriceIncluded,
                        item.hasFreePrice)
            }
        }
    }

    /**
     * Forwards a selection change to the registered listener, if there is one.
     */
    open fun changed() {
        onChange?.invoke()
    }

    open fun setDefaultState() {
        // override if needed for storing a default state
    }

}
