/*
 * Lists add-on items that are chosen by count, not by a toggle. Each row has a number field with
 * minus and plus buttons. The count is capped at the add-on group's maxCount, or at the quota's
 * available number when that is lower. Edits write the count into the shared state map under the
 * row's key and notify the adapter through changed(). fill attaches a clamp watcher and a state
 * watcher, and cleanView removes them when the row is reused. Key listeners map +, -, digits,
 * arrows and Enter on the row to the buttons and the field.
 */
package eu.dalmedex.pretixpos.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import eu.dalmedex.libpretixsync.db.ItemVariation
import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.Quota
import eu.dalmedex.pretixpos.R

import kotlin.math.min

class NumberItemListAdapter(state: MutableMap<String, Int>, addon: AddonGroup, quotas: List<Quota>) : ItemListAdapter<NumberItemListAdapter.NumberItemHolder>(
    state,
    addon,
    quotas
) {

    /**
     * state is the same map the adapter holds, because onCreateViewHolder passes it in.
     */
    class NumberItemHolder(view: View, val state: MutableMap<String, Int>) : ItemListAdapter.ItemHolder(view, state) {
        var number: EditText
        var doAfterTextChanged: TextWatcher? = null
        private var clampWatcher: TextWatcher? = null
        var btnMinus: Button
        var btnPlus: Button

        init {
            number = view.findViewById(R.id.number)
            btnMinus = view.findViewById(R.id.btn_minus)
            btnPlus = view.findViewById(R.id.btn_plus)
        }

        /**
         * A row counts as chosen only when its count is above zero.
         */
        override fun chosen(): Boolean {
            return quantity() > 0
        }

        override fun fill(addon: AddonGroup, quotas: List<Quota>, item: Item, itemVariation: ItemVariation?) {
            super.fill(addon, quotas, item, itemVariation)

            number.transformationMethod = null
            // Unavailable rows show 0 with every control disabled. They return before any watcher
            // is added, so their text never reaches the state map.
            if (!available()) {
                number.setText("0")
                number.isEnabled = false
                btnMinus.isEnabled = false
                btnPlus.isEnabled = false
                return
            }
            number.isEnabled = true

            // For example, maxCount 5 with 3 available in the quota gives a cap of 3.
            var maxCount: Int = addon.itemAddOn.maxCount
            val available = quotaAvailableNumber
            if (available != null) {
                maxCount = min(maxCount, available.toInt())
            }


            btnMinus.setOnClickListener {
                if (quantity() > 0) {
                    number.setText((quantity() - 1).toString())
                }
            }
            btnPlus.setOnClickListener {
                if (quantity() < maxCount) {
                    number.setText((quantity() + 1).toString())
                }
            }
            // Updates which buttons are enabled after every edit. Text above the cap is reset to
            // the cap, which fires the watchers again: with a cap of 3, typing 7 leaves 3.
            val clamp = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    btnMinus.isEnabled = quantity() > 0
                    btnPlus.isEnabled = quantity() < maxCount
                    if (quantity() > maxCount) {
                        number.setText(maxCount.toString())
                    }
                }

            }
            number.addTextChangedListener(clamp)
            clampWatcher = clamp
            // A field left blank becomes 0 when it loses focus.
            number.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus && number.text.isBlank()) {
                    number.setText("0")
                }
            }

            // The stored count is restored after the clamp watcher is attached, so it is clamped
            // and the buttons are updated. It is restored before the state watcher is attached, so
            // restoring it neither writes to the state map nor calls changed.
            number.setText(state.getOrDefault(key(), 0).toString())
            val l = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Stores the count under this row's key and lets the adapter react through
                    // changed.
                    state[key()] = quantity()
                    (bindingAdapter as NumberItemListAdapter).changed()
                }
            }
            number.addTextChangedListener(l)
            doAfterTextChanged = l
        }

        /**
         * Removes the state and clamp watchers, so a recycled row's edits do not reach the
         * previous item's key or limit.
         */
        override fun cleanView() {
            if (doAfterTextChanged != null) {
                number.removeTextChangedListener(doAfterTextChanged)
            }
            if (clampWatcher != null) {
                number.removeTextChangedListener(clampWatcher)
                clampWatcher = null
            }
        }

        /**
         * Parses the field text, and blank text counts as 0.
         */
        override fun quantity(): Int {
            val s = number.text.toString()
            if (s.isBlank()) {
                return 0
            }
            return s.toInt()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberItemHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_addon_number, parent, false)
        return NumberItemHolder(v, state)
    }

    override fun onBindViewHolder(holder: NumberItemHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Handles only ACTION_DOWN on the row. The labels + and - click the buttons, a digit
        // replaces the whole count with that one digit, and Enter moves focus into the field.
        holder.wrappingLayout.setOnKeyListener { view, s, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (keyEvent.displayLabel) {
                    '+' -> {
                        holder.btnPlus.performClick()
                        true
                    }
                    '-' -> {
                        holder.btnMinus.performClick()
                        true
                    }
                    else -> {
                        when {
                            keyEvent.displayLabel.toString().matches("^[0-9]\$".toRegex()) -> {
                                // Pressing 4 sets the count to 4, whatever it was before, so the
                                // row key handler enters only single-digit counts.
                                holder.number.setText(keyEvent.displayLabel.toString())
                                true
                            }
                            s == KeyEvent.KEYCODE_MINUS -> {
                                holder.btnMinus.performClick()
                                true
                            }
                            s == KeyEvent.KEYCODE_PLUS -> {
                                holder.btnPlus.performClick()
                                true
                            }
                            s == KeyEvent.KEYCODE_ENTER -> {
                                if (keyEvent.isCtrlPressed) {
                                    // Returning false passes Ctrl+Enter on to other handlers
                                    // unused.
                                    return@setOnKeyListener false
                                }
                                holder.number.requestFocus()
                                true
                            }
                            // The right and left arrows act as plus and minus.
                            s == KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                holder.btnPlus.performClick()
                                true
                            }
                            s == KeyEvent.KEYCODE_DPAD_LEFT -> {
                                holder.btnMinus.performClick()
                                true
                            }
                            else -> false
                        }
                    }
                }
            } else {
                false
            }
        }
        holder.number.setOnKeyListener { view, s, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                // Enter in the field hands focus back to the row, so later keys reach the row's
                // listener again.
                if (view.hasFocus() && s == KeyEvent.KEYCODE_ENTER) {
                    holder.wrappingLayout.requestFocus()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }
}
