/*
 * Shows the elements of an addon group as radio-button rows where choosing one clears the others,
 * keeping the choice in the shared state map under keys from toStateKey. Binding disables
 * unavailable rows and zeroes their entries. On an available row, a check change zeroes every
 * element key of the group in state, stores the holder's quantity under its own key, unchecks the
 * other bound holders and then calls changed(). setDefaultState preselects the first element.
 */
package eu.dalmedex.pretixpos.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.radiobutton.MaterialRadioButton
import eu.dalmedex.libpretixsync.models.Quota
import eu.dalmedex.pretixpos.R

class OptionItemListAdapter(
    state: MutableMap<String, Int>,
    addon: AddonGroup,
    quotas: List<Quota>
) : ItemListAdapter<OptionItemListAdapter.OptionItemHolder>(state, addon, quotas) {

    /**
     * Holds the holder whose check started the change, so listener calls fired by unchecking the
     * other rows skip the state rewrite.
     */
    var currentlyChanging: ItemHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionItemHolder {
        return OptionItemHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_addon_option,
                parent, false
            ), state
        )
    }

    override fun onBindViewHolder(holder: OptionItemHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // An unavailable row is forced unchecked and unclickable, and its state entry is set to 0
        // so an earlier choice of it no longer counts.
        if (!holder.available()) {
            holder.radioButton.isChecked = false
            holder.radioButton.isClickable = false
            holder.radioButton.isEnabled = false
            holder.wrappingLayout.setOnClickListener(null)
            state[holder.key()] = 0
        } else {
            // Tapping anywhere on the row checks the radio button, which fires the check listener
            // set below.
            holder.wrappingLayout.setOnClickListener {
                holder.radioButton.isChecked = true
            }
            // Checked only when the stored value is exactly 1; a missing key reads as 0.
            holder.radioButton.isChecked = state.getOrDefault(holder.key(), 0) == 1
            holder.radioButton.isClickable = true
            holder.radioButton.isEnabled = true
            // Runs on both check and uncheck, and the new checked value is ignored.
            holder.radioButton.setOnCheckedChangeListener { _, _ ->
                if (currentlyChanging == null) {
                    currentlyChanging = holder

                    // The keys are compared against Any? because toStateKey can yield null.
                    // Example: elements A and B with state {A:1, X:2} match only A, which is
                    // zeroed before B gets its quantity, while X stays.
                    val optionKeys = addon.elements.map { el -> toStateKey(el) }
                    val otherKeys = state.filter { (optionKeys as List<Any?>).contains(it.key) }
                    otherKeys.forEach {
                        state[it.key] = 0
                    }
                    state[holder.key()] = holder.quantity()
                }

                (holders.filter { it != currentlyChanging }).forEach {
                    it.radioButton.isChecked = false
                }
                currentlyChanging = null
                changed()
            }
        }
    }

    override fun onViewRecycled(holder: OptionItemHolder) {
        // Detaching the listener matters because onBindViewHolder sets isChecked before it
        // installs the new listener, which would otherwise fire the old holder's listener.
        holder.radioButton.setOnCheckedChangeListener(null)
        super.onViewRecycled(holder)
    }

    override fun setDefaultState() {
        // Preselects only when the group has a minimum count of exactly 1 and at least one
        // element; availability is compared with true, so a null result counts as unavailable.
        if (addon.itemAddOn.minCount == 1 && addon.elements.isNotEmpty()) {
            val firstItem = addon.elements.first()
            if (isElementAvailable(firstItem) == true) {
                toStateKey(firstItem)?.let {
                    state[it] = 1
                }
            }
        }
    }

    class OptionItemHolder(
        view: View,
        state: MutableMap<String, Int>
    ) : ItemListAdapter.ItemHolder(view, state) {
        var radioButton: MaterialRadioButton = view.findViewById(R.id.radioButton)

        /**
         * Reports the radio button's visible state, not the value stored in the map.
         */
        override fun chosen(): Boolean {
            return radioButton.isChecked
        }

        override fun cleanView() {
        }
    }
}
