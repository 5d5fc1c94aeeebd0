/*
 * Hosts a side navigation panel whose inner layout is chosen once, during construction, from a
 * styled attribute that selects either the normal or the icons-only variant. The child views are
 * lazily resolved from that inflated layout, so they must not be touched before init has run.
 * `setConfiguration` pushes a config into the top icon, back chevron, contextual navigation and
 * bottom icon. The remaining public methods forward selection, tab clicks and top and bottom
 * clicks to those children.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ArrayRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpContextualNavigationStyle
import com.fenvevo.designlib.circuitui.models.SumUpTabletSideNavigationConfig
import com.fenvevo.designlib.circuitui.models.getSumUpContextualNavigationStyleFromIndex

public class SumUpSideNavigationComponent @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {

    /**
     * Resolved on first access, which can only happen after init has inflated the chosen layout
     * into this view; the other lazy children follow the same rule.
     */
    private val topView: LinearLayout by lazy { initTopView(this) }
    private val backChevron: ImageView by lazy { initBackChevron(this) }
    private val topIcon: ImageView by lazy { initTopIcon(this) }
    private val contextualNavigation: SumUpContextualNavigation by lazy {
        initContextualNavigation(this)
    }
    private val bottomIcon: ImageView by lazy { initBottomIcon(this) }

    init {
        val typedArray = context.obtainStyledAttributes(
            attributes, R.styleable.SumUpSideNavigationComponent, defStyleAttr, 0
        )
        try {
            // A missing attribute yields 0, which is then mapped to a style by
            // `getSumUpContextualNavigationStyleFromIndex`.
            val contextualNavigationStyleIndex = typedArray.getInt(
                R.styleable.SumUpSideNavigationComponent_sumupContextualNavigationStyle, 0
            )
            val style = getSumUpContextualNavigationStyleFromIndex(contextualNavigationStyleIndex)
            // Each style has its own layout resource, so the style cannot change after
            // construction without rebuilding the view.
            val layoutId = when (style) {
                SumUpContextualNavigationStyle.NORMAL,
                -> {
                    R.layout.sumup_side_navigation_component_normal
                }
                SumUpContextualNavigationStyle.ICONS_ONLY -> {
                    R.layout.sumup_side_navigation_component_icons_only
                }
            }
            inflate(context, layoutId, this)
        } finally {
            // Runs even if inflation throws, so the TypedArray is always returned to the pool.
            typedArray.recycle()
        }
    }

    /**
     * A null top or bottom drawable leaves whatever image is already shown; visibility and menu
     * items are always overwritten.
     */
    public fun setConfiguration(config: SumUpTabletSideNavigationConfig) {
        config.topIconDrawable?.let(topIcon::setImageResource)
        setBackChevronVisibility(config.isBackChevronVisible)
        setContextualNavigationVisibility(config.isContextualNavigationVisible)
        // The list is spread into varargs, so the whole item set is replaced in one call.
        contextualNavigation.setItems(*config.menuItems.toTypedArray())
        config.bottomIconDrawable?.let(bottomIcon::setImageResource)
    }

    public fun setContextualNavigationSelectedItem(index: Int) {
        contextualNavigation.setSelectedIndex(index)
    }

    public fun setContextualNavigationClickListener(
        onTabClickedListener: (selectedIndex: Int, skipAnimation: Boolean) -> Unit
    ) {
        contextualNavigation.setOnTabClickedListener(onTabClickedListener)
    }

    public fun setTopButtonListener(action: () -> Unit) {
        // The listener sits on the top container rather than on the icon, so taps anywhere in that
        // area trigger the action.
        topView.setOnClickListener { action() }
    }

    public fun setBottomButtonListener(action: () -> Unit) {
        bottomIcon.setOnClickListener { action() }
    }

    private fun setBackChevronVisibility(isVisible: Boolean) {
        backChevron.isVisible = isVisible
    }

    private fun setContextualNavigationVisibility(isVisible: Boolean) {
        contextualNavigation.isVisible = isVisible
    }

    /**
     * A null id does nothing; otherwise the item count is resized to the array length before each
     * label is set by its position.
     */
    private fun setContextualNavigationLabels(@ArrayRes labelsArrayId: Int?) {
        labelsArrayId?.let {
            val labels = context.resources.getStringArray(labelsArrayId)
            contextualNavigation.itemCount = labels.size
            labels.forEachIndexed(contextualNavigation::setItemLabelAt)
        }
    }

    private fun setContextualNavigationIcons(@ArrayRes iconsArrayId: Int?) {
        iconsArrayId?.let {
            val icons = context.resources.obtainTypedArray(iconsArrayId)
            // The item count is set before the loop so that each index `i` already exists when
            // `setItemIconAt` is called.
            contextualNavigation.itemCount = icons.length()
            for (i in 0 until icons.length()) {
                // Entries whose drawable resolves to null are skipped, leaving the icon at that
                // index unchanged.
                AppCompatResources.getDrawable(context, icons.getResourceId(i, 0))?.let { drawable ->
                    contextualNavigation.setItemIconAt(i, drawable)
                }
            }
            icons.recycle()
        }
    }
}
