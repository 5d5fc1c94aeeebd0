/*
 * Base screen listing dev-mode cases: onViewCreated finds the container and then calls showCases,
 * where subclasses call addCaseView once per case. Each call appends a clickable list item and
 * then a divider, so three cases give six children.
 */
package com.torlatro.android.sdk.core.devmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.zalsavel.ui.components.listitem.ListItemTypes
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.torlatro.android.sdk.core.R

internal abstract class DevModeSelectionFragment() : Fragment() {

    /**
     * Set in onViewCreated; calling addCaseView before then throws because this lateinit field is
     * still unset.
     */
    private lateinit var container: ViewGroup

    fun addCaseView(
        dmc: DevModeCase,
        onClicked: () -> Unit
    ) {
        // With no attached context nothing is added and onClicked is never wired.
        context?.let { ctx ->
            OttoListItemComponent(ctx).apply {
                setTrailingIconDrawable(R.drawable.otto_icon_simpleandarrows_simple_arrow_right_m)
                setTrailingPrimaryTexAppearance(R.style.TextAppearance_Otto_RegularSecondary)
                listItemType = ListItemTypes.INTERACTIVE
                leadingPrimaryText = ctx.getString(dmc.nameResId)
                contentDescription = ctx.getString(dmc.nameResId)
                setOnClickListener { onClicked() }
                // The label makes the target the fragment's container field.
                this@DevModeSelectionFragment.container.addView(this)
            }
            View(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.default_divider_height)
                )
                setBackgroundResource(R.drawable.list_item_divider_inset_left_long)
                // A divider follows every item, including the last one.
                container.addView(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dev_mode_selection_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container = view.findViewById(R.id.dev_mode_selection_container)
        // Runs after container is set, so subclasses may call addCaseView from showCases.
        showCases()
    }

    abstract fun showCases()
}
