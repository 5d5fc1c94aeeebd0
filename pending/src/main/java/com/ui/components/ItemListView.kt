/*
 * Shows a themed, scrollable list of rows built from Item values. setItems passes the list to the
 * adapter, which diffs it in the background with AsyncListDiffer; each row is then bound from the
 * differ's current list through ListItemBinder. Taps on a row or its clickArea end in
 * performRowClick, which runs the item's own onClick or else the shared ItemClickListener.
 * applyTheme hands the theme to the adapter, which rebinds every row when the theme changes, and
 * recolours the divider. The nested data types describe a row's text, leading content and trailing
 * content.
 */
package com.ui.components

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DividerItemDecoration
import com.stripe.cots.R
import com.s.ku.ListBinding
import com.ui.databinding.ListItemBinding
import kotlin.properties.Delegates

/**
 * A list view.
 *
 * Wraps the [ListBinding]-inflated `RecyclerView` with an `ItemsAdapter`
 * that binds each [Item] to its row via [ListItemBinder].
 */
class ItemListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedView(context, attrs) {
    /**
     * Defaults to true; it decides both whether the divider is added and whether applyTheme
     * recolours it.
     */
    private val showDividers = styledAttributes().getBoolean(R.attr.showItemDividers, true)
    /**
     * The condensed flag is fixed at construction and passed to every RowHolder the adapter
     * creates.
     */
    private val adapter = ItemsAdapter(styledAttributes().getBoolean(R.attr.stripe_condensed, false))
    private val binding = ListBinding.inflate(LayoutInflater.from(context), this)
    private val recyclerView = binding.recyclerView.apply {
        // hasFixedSize defaults to false when the attribute is absent.
        setHasFixedSize(styledAttributes().getBoolean(R.attr.hasFixedSize, false))
    }
    /**
     * Building the divider calls createLayoutManager, which also installs the layout manager on
     * recyclerView as a side effect. Because of this, the grid check below already sees the
     * installed manager.
     */
    private val divider = DividerItemDecoration(
        context,
        createLayoutManager(styledAttributes().getInt(R.attr.columnCount, 1)).orientation
    ).apply {
        // A columnCount of 3 gives a grid, so no divider is added; a count of 1 gives a linear
        // list, which gets the divider when showDividers is true.
        if (showDividers && recyclerView.layoutManager !is androidx.recyclerview.widget.GridLayoutManager) {
            recyclerView.addItemDecoration(this)
        }
    }

    /**
     * This runs after all property initializers above, so recyclerView and adapter exist here.
     */
    init {
        recyclerView.adapter = adapter
        // Setting this property goes through the override below, which forwards the value to
        // recyclerView.
        isNestedScrollingEnabled =
            styledAttributes().getBoolean(android.R.attr.nestedScrollingEnabled, true)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        super.setNestedScrollingEnabled(enabled)
        // `recyclerView` may not be initialized yet when this is called during construction.
        recyclerView ?: return
        // Reads back the stored property rather than using enabled, so recyclerView mirrors
        // whatever state the superclass kept.
        recyclerView.isNestedScrollingEnabled = isNestedScrollingEnabled
    }

    /**
     * The divider colour changes only when dividers are shown and the theme resolves Base3.
     * Otherwise the previous drawable stays.
     */
    override fun applyTheme(theme: ComponentTheme) {
        adapter.theme = theme
        if (showDividers) {
            val dividerColor = theme.resolveColor(ThemeColor.Base3)
            if (dividerColor != null) {
                divider.setDrawable(ColorDrawable(dividerColor.toInt()))
            }
        }
    }

    /**
     * Rows update only after the adapter's background diff finishes, not when this call returns.
     */
    fun setItems(items: List<Item>) {
        adapter.items = items
    }

    /**
     * Passing null turns off item animations.
     */
    fun setItemAnimator(itemAnimator: androidx.recyclerview.widget.RecyclerView.ItemAnimator?) {
        recyclerView.itemAnimator = itemAnimator
    }

    /**
     * Any numColumns of 2 or more yields a grid; 1, 0 or a negative count yields a single-column
     * linear list. Either manager is set on recyclerView before it is returned.
     */
    fun createLayoutManager(numColumns: Int): androidx.recyclerview.widget.LinearLayoutManager {
        return if (numColumns > 1) {
            androidx.recyclerview.widget.GridLayoutManager(context, numColumns)
        } else {
            androidx.recyclerview.widget.LinearLayoutManager(context)
        }.apply { recyclerView.layoutManager = this }
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        // A null listener is replaced by a no-op, so the adapter's listener is never null.
        adapter.setItemClickListener2(listener ?: ItemClickListener { _, _ -> })
    }

    /**
     * differ.currentList is what is displayed and bound, while items holds the latest submitted
     * list; items can run ahead of the display while a diff is pending.
     */
    internal class ItemsAdapter(private val condensed: Boolean) :
        androidx.recyclerview.widget.RecyclerView.Adapter<ItemsAdapter.RowHolder>() {
        /**
         * Every assignment is submitted, including a repeat of the same list. The initial empty
         * value is never submitted.
         */
        var items: List<Item> by Delegates.observable(emptyList()) { _, _, newItems ->
            differ.submitList(newItems)
        }

        fun setItemClickListener2(listener: ItemClickListener) {
            itemClickListener = listener
        }
        /**
         * Defaults to a no-op, so click dispatch needs no null check.
         */
        private var itemClickListener: ItemClickListener = ItemClickListener { _, _ -> }

        /**
         * Themes are compared with equals. On a change, every row is rebound, because each bind
         * passes theme to ListItemBinder.
         */
        var theme by Delegates.observable(null as ComponentTheme?) { _, old, new ->
            if (old != new) {
                notifyDataSetChanged()
            }
        }

        /**
         * The observer on items only runs on assignments after construction, so differ is
         * initialized by then.
         */
        private val differ =
            AsyncListDiffer(this, ItemDiffCallback())

        init {
            // setHasStableIds must be called before any observer is registered, which is why it
            // sits in init.
            setHasStableIds(true)
        }

        override fun getItemId(position: Int): Long {
            // The ID is the hash of the item's String id, widened to Long; for example, id "a"
            // gives 97.
            return differ.currentList[position].id.hashCode().toLong()
        }

        override fun getItemCount() = differ.currentList.size

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            bind(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            return RowHolder(condensed, parent)
        }

        /**
         * Reads from items, not differ.currentList, and ignores NO_POSITION and out-of-range
         * positions. It goes through dispatch, which calls onItemClick.
         */
        fun notifyItemClick(position: Int) {
            if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION && position < items.size) {
                val item = items[position]
                itemClickListener.dispatch(item, position)
            }
        }

        /**
         * Default behavior when a row is clicked:
         * 1. If the item has a custom onClick callback, invoke it
         * 2. Otherwise, dispatch to itemClickListener
         */
        fun performRowClick(position: Int) {
            // NO_POSITION, or an index at or past items.size, ends the call with no effect.
            if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION || position >= items.size) {
                return
            }
            val item = items[position]
            // An item's own onClick takes precedence; the listener runs only when onClick is null.
            if (item.onClick != null) {
                item.onClick.invoke()
            } else {
                itemClickListener.onItemClick(item, position)
            }
        }

        /**
         * Only checks the position; checked-state changes are not forwarded anywhere.
         */
        fun onCheckChanged(position: Int, isChecked: Boolean) {
            if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION || position >= items.size) {
                return
            }
        }

        /**
         * Rows are recycled, so each bind resets both the click and the toggle listeners to match
         * the current item. Otherwise a reused row could fire handlers meant for its previous
         * item.
         */
        private fun bind(holder: RowHolder, position: Int) {
            val item = differ.currentList[position]
            ListItemBinder.bind(item, holder.binding, theme)
            // The toggle's visibility is applied by ListItemBinder.bind just above, so this check
            // must come after that call.
            holder.binding.toggle.apply {
                // Rows with a visible toggle react only to the toggle, not to row clicks.
                if (visibility == View.VISIBLE) {
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.isClickable = false
                    holder.binding.clickArea.setOnClickListener(null)
                    holder.binding.clickArea.isClickable = false

                    // The position is read from bindingAdapterPosition when the event fires, so a
                    // row that moved after binding still reports its current index.
                    setOnCheckChangeListener { _, isChecked ->
                        val checkedPosition =
                            holder.bindingAdapterPosition

                        onCheckChanged(checkedPosition, isChecked)
                    }
                } else {
                    // The root and clickArea get the same handler, so a tap on either ends in
                    // performRowClick.
                    holder.itemView.apply {
                        isClickable = true
                        setOnClickListener { _ ->
                            val clickedPosition =
                                holder.bindingAdapterPosition
                            performRowClick(clickedPosition)
                        }
                    }
                    holder.binding.clickArea.apply {
                        isClickable = true
                        setOnClickListener {
                            val clickedPosition =
                                holder.bindingAdapterPosition
                            performRowClick(clickedPosition)
                        }
                    }
                    // Clears any toggle listener left from an earlier item that showed a toggle.
                    setOnCheckChangeListener(null)
                }
            }
        }

        /**
         * The secondary constructor inflates the row without attaching it to parent, then applies
         * the condensed sizes when asked.
         */
        internal inner class RowHolder(
            val binding: ListItemBinding
        ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
            internal constructor(
                condensed: Boolean,
                parent: ViewGroup
            ) : this(
                ListItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .apply {
                        // The condensed list style uses a smaller row height, text size and icon size.
                        if (condensed) {
                            // Only the height is changed, to the condensed row height. The params
                            // are reassigned so the view picks up the change.
                            root.layoutParams.apply {
                                val minHeight =
                                    parent.context.resources.getDimensionPixelOffset(
                                        R.dimen.list_item_height_condensed
                                    )
                                height = minHeight
                                root.layoutParams = this
                            }
                            // The pixel size is applied with COMPLEX_UNIT_PX, so it is not scaled
                            // again by density.
                            val textSize = parent.context.resources
                                .getDimensionPixelSize(R.dimen.list_item_text_size_condensed).toFloat()
                            for (mView in arrayOf(label, subtitle)) {
                                mView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                            }
                            for (mIcon in arrayOf(
                                leadingIcon,
                                trailingIcon,
                                secondaryIcon,
                                accessoryIcon
                            )) {
                                // Each of the four icons gets the same square condensed size.
                                mIcon.apply {
                                    layoutParams.apply {
                                        val resources = parent.context.resources
                                        val iconSize = resources.getDimensionPixelOffset(
                                            R.dimen.list_item_icon_size_condensed
                                        )
                                        width = iconSize
                                        height = iconSize
                                        layoutParams = this
                                    }
                                }
                            }
                        }
                    }
            )
        }

        /**
         * Both checks use Item's data-class equality. Any changed field therefore makes the differ
         * treat the row as removed and reinserted, rather than updated in place.
         */
        private class ItemDiffCallback : androidx.recyclerview.widget.DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * As a fun interface, it can be written as a lambda. dispatch is a default method that only
     * calls onItemClick.
     */
    fun interface ItemClickListener {
        fun onItemClick(item: Item, position: Int)

        /**
         * Internal helper to dispatch item click events.
         */
        fun dispatch(item: Item, position: Int) {
            onItemClick(item, position)
        }
    }

    /**
     * An icon resource with its foreground and background theme colours.
     */
    data class IconInfo(val resourceID: Int, val iconForegroundColor: ThemeColor, val iconBackgroundColor: ThemeColor)

    /**
     * Leading content of a row: nothing, an icon, or a progress indicator.
     */
    sealed class LabelContent {
        data object None : LabelContent()

        data class Icon(val iconInfo: IconInfo) : LabelContent()

        data object ProgressIndicator : LabelContent()
    }

    /**
     * Trailing content of a row: nothing, a switch with its checked state, text whose colour
     * defaults to Base8, or up to three optional icons.
     */
    sealed class EndContent {
        data object None : EndContent()
        data class Switch(val isChecked: Boolean = false) : EndContent()

        data class Text(
            val endText: String,
            val textColor: ThemeColor = ThemeColor.Base8
        ) : EndContent()

        data class Icons(
            val primaryIconInfo: IconInfo? = null,
            val secondaryIconInfo: IconInfo? = null,
            val tertiaryIconInfo: IconInfo? = null
        ) : EndContent()
    }

    /**
     * id defaults to a fresh random UUID. Two Items built without ids therefore differ in equality
     * and stable ID, so pass a fixed id to keep a row's identity across setItems calls.
     */
    data class Item(
        val id: String = java.util.UUID.randomUUID().toString(),
        val backgroundColorOverride: ThemeColor? = null,
        val textInfo: TextInfo,
        val labelEndContent: LabelContent = LabelContent.None,
        val endInfo: EndContent = EndContent.None,
        val onClick: (() -> Unit)? = null
    ) {
        /**
         * Convenience constructor.
         * Creates Item with TextInfo built from individual parameters.
         */
        constructor(
            id: String = java.util.UUID.randomUUID().toString(),
            text: String = "",
            subtitle: String = "",
            subtitleLocation: TextLocation = TextLocation.ABOVE,
            backgroundColorOverride: ThemeColor? = null,
            labelEndContent: LabelContent = LabelContent.None,
            endInfo: EndContent = EndContent.None,
            onClick: (() -> Unit)? = null
        ) : this(
            id = id,
            backgroundColorOverride = backgroundColorOverride,
            textInfo = TextInfo(
                text = text,
                subtitle = subtitle,
                subtitleLocation = subtitleLocation
            ),
            labelEndContent = labelEndContent,
            endInfo = endInfo,
            onClick = onClick
        )
    }

    /**
     * Places the subtitle above or below the main text; ABOVE is the default in both Item and
     * TextInfo.
     */
    enum class TextLocation {
        ABOVE,
        BELOW
    }

    /**
     * The main text defaults to Base8 and the subtitle to Base7. The subtitle defaults to empty,
     * and textAppearance is null unless set.
     */
    data class TextInfo(
        val text: String,
        val textColor: ThemeColor = ThemeColor.Base8,
        val subtitle: String = "",
        val subtitleColor: ThemeColor = ThemeColor.Base7,
        val subtitleLocation: TextLocation = TextLocation.ABOVE,
        val textAppearance: Int? = null
    )

}
