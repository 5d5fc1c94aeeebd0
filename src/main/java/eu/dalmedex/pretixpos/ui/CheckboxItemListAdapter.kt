/*
 * Shows an add-on group as checkboxes backed by the shared state map. On bind, each box reflects
 * its stored quantity and can only be toggled when the holder reports the element available. A
 * change writes holder.quantity() into the state and calls changed(). With forceSelected,
 * setDefaultState preselects the first available element and zeroes every unavailable one.
 */
package eu.dalmedex.pretixpos.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import eu.dalmedex.libpretixsync.models.Quota
import eu.dalmedex.pretixpos.R

class CheckboxItemListAdapter(state: MutableMap<String, Int>, addon: AddonGroup, quotas: List<Quota>,
                              val forceSelected: Boolean=false
): ItemListAdapter<CheckboxItemListAdapter.CheckboxItemHolder>(state, addon, quotas) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckboxItemHolder {
        return CheckboxItemHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_addon_checkbox,
                parent,
                false
            ),
            state
        )
    }
    override fun onBindViewHolder(holder: CheckboxItemHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val available = holder.available()

        if (!available) {
            holder.checkbox.isChecked = false
            holder.checkbox.isClickable = false
            holder.checkbox.isEnabled = false
            holder.wrappingLayout.setOnClickListener(null)
        } else {
            holder.checkbox.isClickable = true
            holder.checkbox.isEnabled = true
            // Tapping anywhere on the row toggles the box.
            holder.wrappingLayout.setOnClickListener { holder.checkbox.toggle() }
        }
        // The box is checked only when the stored quantity is exactly 1, and a missing key counts
        // as 0. It is set before the new listener is attached, so restoring it writes nothing
        // back.
        holder.checkbox.isChecked = state.getOrDefault(holder.key(), 0) == 1;
        holder.checkbox.setOnCheckedChangeListener { _, _ ->
            state[holder.key()] = holder.quantity()
            changed()
        }
    }

    override fun onViewRecycled(holder: CheckboxItemHolder) {
        // The listener is removed so that a rebind of this holder can't write a stale value under
        // the old key.
        holder.checkbox.setOnCheckedChangeListener(null)
        super.onViewRecycled(holder)
    }

    override fun setDefaultState() {
        // Example: elements A unavailable, B and C available gives A=0, B=1, and C untouched. An
        // availability of null counts as unavailable. Without forceSelected, nothing is set.
        var first = true;
        if (forceSelected) {
            for (element in addon.elements) {
                val key = toStateKey(element) ?: continue
                if (isElementAvailable(element) == true) {
                    if (first) {
                        state[key] = 1
                        first = false
                    }
                } else {
                    state[key] = 0
                }
            }
        }
    }

    class CheckboxItemHolder(view: View, state: MutableMap<String, Int>) : ItemListAdapter.ItemHolder(view, state) {
        var checkbox: CheckBox = view.findViewById(R.id.checkBox)

        override fun cleanView() {
        }

        /**
         * The chosen state is read from the box, not from the state map.
         */
        override fun chosen(): Boolean {
            return checkbox.isChecked
        }
    }
}
