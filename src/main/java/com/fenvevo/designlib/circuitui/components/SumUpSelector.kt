/*
 * Renders a horizontal row of checkable Chips built from a list of `Model`s and reports the
 * checked positions after each click. `setItems` rebuilds every chip and wires a click handler
 * that applies the current `type`, then collects the indices of all checked chips for
 * `onSelectionChanged`. The selected state is marked both by `isChecked` and by a thicker stroke,
 * so the two are always updated together. `wrapContentHorizontally` is read only while `setItems`
 * runs, so it must be set before that call; `type` is read on every click.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.utils.ViewUtils

public class SumUpSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val innerSpacing = resources.getDimensionPixelSize(R.dimen.sumup_selector_inner_spacing)
    private val borderWidth =
        ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.circuitUi_tokens_border_width_Kilo)
    private val selectedBorderWidth =
        ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.circuitUi_tokens_border_width_Mega)
    private val borderRadius =
        ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.circuitUi_tokens_corner_radius_Byte)

    /**
     * When false, each chip gets zero width and weight 1, so all chips share the row width
     * equally.
     */
    public var wrapContentHorizontally: Boolean = false
    public var onSelectionChanged: (List<Int>) -> Unit = {}
    public var type: Type = Type.SINGLE_SELECT

    public fun setItems(items: List<Model>) {
        // Clears the previous chips, so calling this again replaces the selection state entirely.
        removeAllViews()
        items.forEachIndexed { index, model ->
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.sumup_selector_item,
                this,
                false
            ) as Chip

            itemView.apply {
                text = model.text
                setTextAppearanceResource(R.style.SumUpTextBody_1)
                // Only `Disabled` turns the chip off; `Default` and `Active` items are both
                // clickable.
                isEnabled = model.state != State.Disabled
                isCheckable = true
                chipIcon = null
                textAlignment = TEXT_ALIGNMENT_CENTER
                chipStrokeWidth = borderWidth
                chipCornerRadius = borderRadius
                setOnClickListener {
                    // By the time this listener runs, the checkable chip has already toggled its
                    // own checked state; `selectItem` then enforces the type rule.
                    selectItem(index)
                    // Reads checked state from all children after `selectItem`. For example, in
                    // single-select with three chips, clicking chip 1 reports [1].
                    val activeIndexArray =
                        children.filter { childView -> (childView as Chip).isChecked }
                            .map { itemChip -> indexOfChild(itemChip) }
                            .toList()
                    onSelectionChanged(activeIndexArray)
                }
            }

            val lp = if (wrapContentHorizontally) {
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
            } else {
                LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT,
                    1f
                )
            }.apply {
                // Every chip except the last gets end spacing. With three items, chips 0 and 1 get
                // the margin and chip 2 gets none.
                if (index < items.lastIndex) {
                    marginEnd = innerSpacing
                }
            }

            // Runs before `addView`, so an `Active` chip starts checked with the thick stroke. In
            // single-select, several `Active` models all stay checked until the next click.
            if (model.state == State.Active) {
                itemView.select()
            }

            addView(itemView, lp)
        }
    }

    private fun selectItem(position: Int) {
        when (type) {
            Type.SINGLE_SELECT -> {
                // Re-checks the clicked chip even if the click toggled it off, so in single-select
                // an option can't be cleared by tapping it again.
                onEachChipAfterClick { index, chip ->
                    if (index == position) {
                        chip.select()
                    } else {
                        chip.deselect()
                    }
                }
            }
            Type.MULTI_SELECT -> {
                // The click has already toggled the checked state; this pass only brings every
                // stroke width in line with it.
                onEachChipAfterClick { _, chip ->
                    chip.chipStrokeWidth =
                        if (chip.isChecked) selectedBorderWidth else borderWidth
                }
            }
        }
    }

    /**
     * Casts every child to Chip, which relies on `setItems` being the only source of children.
     */
    private fun onEachChipAfterClick(action: (index: Int, chip: Chip) -> Unit) =
        (0 until childCount).forEach { i ->
            action(i, getChildAt(i) as Chip)
        }

    private fun Chip.deselect() {
        isChecked = false
        chipStrokeWidth = borderWidth
    }

    private fun Chip.select() {
        isChecked = true
        chipStrokeWidth = selectedBorderWidth
    }

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpSelector,
            defStyleAttr,
            0
        ).apply {
            // The attribute value is used as an ordinal, with 0 for `SINGLE_SELECT` and 1 for
            // `MULTI_SELECT`. When the attribute is missing, the current default is kept.
            type = Type.values()[getInteger(R.styleable.SumUpSelector_sumupSelectorType, type.ordinal)]
            wrapContentHorizontally =
                getBoolean(R.styleable.SumUpSelector_sumupSelectorWrapHorizontally, false)
            // Called inside `apply`, so the TypedArray is released right after both values are
            // read.
            recycle()
        }
    }

    public data class Model(
        val text: String,
        val state: State = State.Default
    )

    public enum class State {
        Default,
        Disabled,
        Active
    }

    public enum class Type {
        SINGLE_SELECT,
        MULTI_SELECT,
    }
}
