/*
 * Adapts a list of action panel options into RecyclerView rows, with optional header and footer
 * rows that subclasses add by overriding the open hooks. Adapter positions map to view types, the
 * header shifts option indices by one, and the footer always takes the last position. Each option
 * row is an interactive list item: destructive options get error colours, options without an icon
 * get a right arrow, and taps go to the listener with the adapter position.
 */
package com.zalsavel.ui.components.actionpanel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsavel.ui.components.listitem.ListItemTypes
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.torlatro.sdk.R

open class OttoActionPanelOptionAdapter(
    val context: Context,
    val options: List<OttoActionPanelOption>,
    private var itemClickListener: OnItemClicked? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values only need to be distinct, because getItemViewType, onCreateViewHolder and
     * onBindViewHolder all dispatch on them.
     */
    private var TYPE_HEADER = 0
    private val TYPE_ITEM = 1
    private val TYPE_FOOTER = 2

    /**
     * Read once at construction and used as the left and right padding of every option row; the
     * top and bottom padding are kept.
     */
    private val grid3x = context.resources.getDimensionPixelSize(R.dimen.grid_3x)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> onBindHeaderViewHolder(holder, position)
            TYPE_ITEM -> {
                // Subtracts the header slot, so with a header, adapter position 3 reads
                // options[2].
                val option = options[getItemPosition(position)]
                val listItemView = (holder as ViewHolder).listItemView

                with(listItemView) {
                    setListItemType(ListItemTypes.INTERACTIVE)

                    setLeadingPrimaryText(option.optionLabel)
                    setPadding(
                        grid3x,
                        paddingTop,
                        grid3x,
                        paddingBottom
                    )

                    // Rows without an icon show a right arrow tinted secondary, and rows with an
                    // icon are tinted default; a destructive option uses the error tint in both
                    // cases.
                    if (option.optionIconResId == null) {
                        setTrailingIconDrawable(R.drawable.otto_icon_simpleandarrows_simple_arrow_right_m)
                        setTrailingIconTint(
                            ResourcesCompat.getColor(
                                resources,
                                if (option.optionIsDestructive) R.color.iconErrorSmall else R.color.iconSecondary,
                                context.theme
                            )
                        )
                    } else {
                        setTrailingIconDrawable(option.optionIconResId)
                        setTrailingIconTint(
                            ResourcesCompat.getColor(
                                resources,
                                if (option.optionIsDestructive) R.color.iconErrorSmall else R.color.iconDefault,
                                context.theme
                            )
                        )
                    }

                    setGroupContentDescription(option.optionContentDescription)
                    setLeadingPrimaryTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            if (option.optionIsDestructive) R.color.textError else R.color.textDefault,
                            context.theme
                        )
                    )

                    // The position passed on is the adapter position, so with a header it is one
                    // more than the option's index in options.
                    setOnClickListener {
                        itemClickListener?.onItemClick(
                            option,
                            position
                        )
                    }
                }
            }
            TYPE_FOOTER -> onBindFooterViewHolder(holder, position)
        }
    }

    /**
     * For example, 3 options with a header and a footer give 5 rows.
     */
    override fun getItemCount(): Int = options.size + (if (hasHeaderView()) 1 else 0) + (if (hasFooterView()) 1 else 0)

    fun setOnItemClickListener(itemClickListener: OnItemClicked) {
        this.itemClickListener = itemClickListener
    }

    override fun getItemViewType(position: Int) =
        when {
            hasHeaderView() && position == 0 -> TYPE_HEADER
            // Tested after the header, so with a header, a footer and no options, position 0 is
            // the header and position 1 is the footer.
            hasFooterView() && position == itemCount - 1 -> TYPE_FOOTER
            else -> TYPE_ITEM
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            // A null layout or holder from a header or footer hook falls through to the exception
            // below.
            TYPE_HEADER -> getHeaderViewLayout()?.let {
                getHeaderViewHolder(LayoutInflater.from(parent.context).inflate(it, parent, false))
            }
            TYPE_ITEM -> {
                ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_action_panel_option, parent, false)
                )
            }

            TYPE_FOOTER -> getFooterViewLayout()?.let {
                getFooterViewHolder(LayoutInflater.from(parent.context).inflate(it, parent, false))
            }
            else -> null
        }
            ?: throw IllegalArgumentException("The view does not have a ViewHolder. You cannot pass arbitrary views to this method, they should be created by the Adapter")

    /**
     * Header-only offset, which works because footer rows are never bound as option items.
     */
    private fun getItemPosition(position: Int) = if (hasHeaderView()) position - 1 else position

    /**
     * A subclass that returns true here must also return a layout and a holder, or
     * onCreateViewHolder throws.
     */
    open fun hasHeaderView(): Boolean = false

    open fun getHeaderViewLayout(): Int? = null

    open fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder? = null

    open fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    open fun hasFooterView(): Boolean = false

    open fun getFooterViewLayout(): Int? = null

    open fun getFooterViewHolder(view: View): RecyclerView.ViewHolder? = null

    open fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    /**
     * Receives the tapped option and its adapter position, which includes any header offset.
     */
    interface OnItemClicked {
        fun onItemClick(option: OttoActionPanelOption, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated option layout must contain a view with this id of type
         * OttoListItemComponent.
         */
        val listItemView: OttoListItemComponent =
            view.findViewById(R.id.list_item_option)
    }
}
