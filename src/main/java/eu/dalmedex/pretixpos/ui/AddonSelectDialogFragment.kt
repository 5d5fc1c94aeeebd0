/*
 * Takes the add-on groups of one product, lets the cashier pick quantities and hands back the
 * picks. newInstance stores the groups, item server ids, variations and quota ids in the
 * arguments. onCreate turns the ids back into items and quotas. onCreateDialog builds one list
 * adapter per group, and all of them write into the same state map under toStateKey keys. confirm
 * validates the groups in order and either shows the first error or sends every adapter's chosen
 * items as AddonSelection objects.
 */
package eu.dalmedex.pretixpos.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eu.dalmedex.libpretixsync.db.ItemAddOn
import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.Quota
import eu.dalmedex.libpretixsync.models.db.toModel
import eu.dalmedex.pretixpos.pos.receipts.Voucher
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.pos.receipts.AddonSelection

/**
 * Gives the key for an element's quantity in the shared state: "42" for an item with server id 42,
 * "42_7" for its variation 7. Any other type gives null, and setDefaultState skips such elements.
 */
fun toStateKey(entity: Any): String? {
    if (entity is Item) {
        return entity.serverId.toString()
    } else if (entity is AddonVariationHolder) {
        return "${entity.item.serverId}_${entity.variation.server_id}"
    }
    return null
}

/**
 * Lets the cashier choose the add-ons of a product, one list per add-on group of the product. The
 * choice goes back to the host as fragment result "AddonSelectDialogFragmentResult" (a list of
 * AddonSelection under "productRequests"), cancelling as "AddonSelectDialogFragmentCancelled".
 */
class AddonSelectDialogFragment : DialogFragment() {
    private var productName: String = ""
    /**
     * toMap keeps insertion order, so groups appear in the order newInstance stored them.
     */
    private var available: Map<ItemAddOn, List<Item>> = emptyMap()
    private var variations: List<ItemVariation> = emptyList()
    private var quotas: List<Quota> = emptyList()
    private var voucher: Voucher? = null

    /** Chosen quantities by toStateKey, shared by all groups' lists. */
    private val state = mutableMapOf<String, Int>()
    /**
     * Holds one adapter per displayed group, in dialog order. confirm validates these and collects
     * from them.
     */
    private val adapters = mutableListOf<ItemListAdapter<*>>()

    /** Reads back what newInstance put in the arguments, also when the system rebuilt the fragment. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        productName = args.getString("productName", "")
        val itemIds = args.getSerializable("items") as List<List<Long>>
        // zip pairs each add-on with the id list at the same index, since newInstance wrote both
        // lists from the same map. Ids that no longer resolve to an item are dropped, so a group
        // can shrink or end up empty.
        available = (args.getSerializable("addOns") as List<ItemAddOn>).zip(itemIds) { addOn, ids -> addOn to ids.mapNotNull { posDeps.itemManager.getByServerId(it) } }.toMap()
        variations = args.getSerializable("variations") as List<ItemVariation>
        // Quota ids with no matching row are silently dropped.
        quotas = (args.getSerializable("quotas") as List<Long>).mapNotNull { posDeps.db.quotaQueries.selectById(it).executeAsOneOrNull()?.toModel() }
        voucher = args.getSerializable("voucher") as Voucher?
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val container = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        for ((addOn, items) in available) {
            // If an add-on has no category id, or its category isn't found, the group gets no list
            // and no adapter, so confirm never checks its counts.
            val category = addOn.addonCategoryId?.let { posDeps.itemManager.getItemCategoryByServerId(it) } ?: continue
            // Items with variations are offered by variation, the others as they are.
            val elements = items.flatMap { item ->
                if (item.hasVariations) {
                    // Only variations from the passed list that belong to this item are kept. An
                    // item with variations but none passed contributes nothing.
                    variations.filter { v -> item.getVariation(v.server_id) != null }.map { v -> AddonVariationHolder(item, v) }
                } else {
                    listOf(item)
                }
            }
            val group = AddonGroup(addOn, category, elements)
            // Example: min 1 and max 1 gives an option list; min 0 and max 3 gives a number input
            // if multiples are allowed, otherwise checkboxes.
            val adapter: ItemListAdapter<*> = when {
                addOn.minCount == 1 && addOn.maxCount == 1 -> OptionItemListAdapter(state, group, quotas)
                addOn.isMultiAllowed -> NumberItemListAdapter(state, group, quotas)
                else -> CheckboxItemListAdapter(state, group, quotas)
            }
            // Defaults go into the shared state before the list is attached, so the first bind
            // already shows them.
            adapter.setDefaultState()
            adapters.add(adapter)
            container.addView(TextView(ctx).apply { text = category.name })
            container.addView(RecyclerView(ctx).apply {
                layoutManager = LinearLayoutManager(ctx)
                this.adapter = adapter
            })
        }
        val dialog = MaterialAlertDialogBuilder(ctx)
            .setTitle(productName)
            .setView(ScrollView(ctx).apply { addView(container) })
            .setPositiveButton(R.string.addon_add, null)
            .setNegativeButton(android.R.string.cancel) { _, _ -> cancelled() }
            .create()
        // The positive button checks the groups first, so an invalid choice keeps the dialog open.
        dialog.setOnShowListener {
            // getButton only returns the button once the dialog is shown. Replacing its listener
            // here stops the builder's automatic dismiss.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { confirm() }
        }
        return dialog
    }

    /**
     * Only the first failing group is reported, and nothing is sent until every group passes. min
     * or max picks the plural form and fills the number, e.g. min 2 gives the plural text with 2.
     */
    private fun confirm() {
        for (adapter in adapters) {
            val max = adapter.addon.itemAddOn.maxCount
            val min = adapter.addon.itemAddOn.minCount
            val message = when (adapter.isValid()) {
                ItemListAdapter.AddonValidationResult.VALID -> null
                ItemListAdapter.AddonValidationResult.INVALID_MIN_COUNT -> resources.getQuantityString(R.plurals.addon_error_min_count, min, min)
                ItemListAdapter.AddonValidationResult.INVALID_MAX_COUNT -> resources.getQuantityString(R.plurals.addon_error_max_count, max, max)
                ItemListAdapter.AddonValidationResult.INVALID_MAX_COUNT_VARIANT -> getString(R.string.addon_error_max_count_variant)
            }
            if (message != null) {
                Toast.makeText(requireContext(), "${adapter.addon.category.name}: $message", Toast.LENGTH_LONG).show()
                return
            }
        }
        // Chosen items come in group order. ArrayList is used because putSerializable needs a
        // Serializable list.
        val selections = ArrayList<AddonSelection>(adapters.flatMap { a -> a.getChosenItems().map { it.toAddonSelection() } })
        parentFragmentManager.setFragmentResult("AddonSelectDialogFragmentResult", Bundle().apply {
            putSerializable("productRequests", selections)
        })
        dismiss()
    }

    private fun cancelled() {
        // The empty bundle marks the cancellation. It is sent from the negative button and from
        // onCancel.
        parentFragmentManager.setFragmentResult("AddonSelectDialogFragmentCancelled", Bundle())
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        cancelled()
    }

    fun show(manager: FragmentManager) = show(manager, TAG)

    companion object {
        const val TAG = "AddonSelectDialogFragment"

        fun newInstance(
            productName: String,
            available: Map<ItemAddOn, List<Item>>,
            variations: List<ItemVariation>,
            quotas: List<Quota>,
            voucher: Voucher?,
        ): AddonSelectDialogFragment = AddonSelectDialogFragment().apply {
            // Products and quotas by id, as the fragment manager keeps only the arguments when it rebuilds the fragment.
            arguments = Bundle().apply {
                putString("productName", productName)
                // keys and values of the same map iterate in matching order, which keeps the
                // indices aligned for the zip in onCreate.
                putSerializable("addOns", ArrayList(available.keys))
                putSerializable("items", ArrayList(available.values.map { items -> ArrayList(items.map { it.serverId }) }))
                putSerializable("variations", ArrayList(variations))
                putSerializable("quotas", ArrayList(quotas.map { it.id }))
                putSerializable("voucher", voucher)
            }
        }
    }
}
