/*
 * Base screen that lists dev-mode cases as tappable rows. onViewCreated binds the container from
 * the inflated layout and then calls showCases, where a subclass calls addCaseView once per case.
 * Each call appends a labelled row with its click callback, followed by a divider.
 */
package com.torlatro.sdk.core.devmode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.zalsavel.ui.components.listitem.ListItemTypes
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.torlatro.sdk.R

abstract class DevModeSelectionFragment : Fragment() {
    /**
     * addCaseView must run after this is bound in onViewCreated, otherwise reading it throws.
     */
    private lateinit var container: ViewGroup

    fun addCaseView(
        dmc: DevModeCase,
        onClicked: () -> Unit
    ) {
        // When the fragment has no context, for example when it is not attached, nothing is added
        // and the callback is never registered.
        context?.also { context ->
            OttoListItemComponent(context).apply {
                setTrailingIconDrawable(R.drawable.otto_icon_simpleandarrows_simple_arrow_right_m)
                setTrailingPrimaryTexAppearance(R.style.TextAppearance_Otto_RegularSecondary)
                setListItemType(ListItemTypes.INTERACTIVE)
                setLeadingPrimaryText(context.getString(dmc.nameResId))
                contentDescription = context.getString(dmc.nameResId)
                setOnClickListener {
                    onClicked()
                }
                this@DevModeSelectionFragment.container.addView(this)
            }
            // A divider follows every row, including the last; it spans the full width and uses
            // the default divider height dimension.
            View(context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.default_divider_height)
                    )
                setBackgroundResource(R.drawable.list_item_divider_inset_left_long)
                this@DevModeSelectionFragment.container.addView(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dev_mode_selection_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container = view.findViewById(R.id.dev_mode_selection_container)
        // This runs only after container is bound, so subclasses may call addCaseView from
        // showCases.
        showCases()
    }

    abstract fun showCases()
}
