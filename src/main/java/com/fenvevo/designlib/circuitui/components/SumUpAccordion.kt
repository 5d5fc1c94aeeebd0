/*
 * Builds a vertical accordion made of a header row from view binding, an expandable container and
 * an optional divider line. Header clicks and the public expand, collapse and toggle methods all
 * pass to SumUpAccordionExpandableLayout. That container owns the expansion state and calls back
 * into this class to rotate the header chevron and to report the state after an animation. Any
 * child added from XML or code, other than the three fixed views, is routed into the container.
 * XML attributes are read once in init to set the icon, title, label, divider and initial
 * expansion.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.databinding.SumupAccordionHeaderBinding
import com.fenvevo.designlib.circuitui.extensions.gone
import com.fenvevo.designlib.circuitui.extensions.visible

public class SumUpAccordion @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    // View binding of the header layout
    public val header: SumupAccordionHeaderBinding = SumupAccordionHeaderBinding
        .inflate(LayoutInflater.from(context))
    private val expandableContainer: SumUpAccordionExpandableLayout = SumUpAccordionExpandableLayout(context)
    private val bottomDivider: View =
        View(context)
            .apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.sumup_accordion_divider_height),
                )
                background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.sumup_underline_background,
                    context.theme,
                )
            }

    /**
     * Only these exact instances stay direct children, because addView compares against this list;
     * it is declared before init so it exists when init calls addView.
     */
    private val staticLayoutsList = listOf(
        header.root,
        expandableContainer,
        bottomDivider,
    )

    /**
     * The initializer does not run the setter, so the divider is first attached when
     * handleAttributes assigns this property. Removing the divider from any current parent before
     * re-adding it prevents adding a view that already has a parent, and appends it after the
     * container.
     */
    public var showBottomDivider: Boolean = true
        set(value) {
            field = value
            if (value) {
                bottomDivider.parent?.let {
                    (it as? ViewGroup)?.removeView(bottomDivider)
                }
                addView(bottomDivider)
            } else {
                removeView(bottomDivider)
            }
        }

    /**
     * Forwarded to the container's onExpanded, which is invoked only when an expand or collapse
     * animation ends (also after a cancel), so non-animated changes such as setExpanded do not
     * trigger it.
     */
    public var onStateChange: (Boolean) -> Unit = {}
        set(value) {
            field = value
            expandableContainer.onExpanded = value
        }

    private var expanded: Boolean = false

    /**
     * Stays true until the first header click, so expansion set from code or XML before then snaps
     * the chevron to -180 degrees instead of animating it.
     */
    private var firstChevronRotation: Boolean = true

    init {
        orientation = VERTICAL
        addView(header.root)
        addView(expandableContainer)
        header.root.setOnClickListener {
            firstChevronRotation = false
            toggle()
        }
        // The chevron callback must be registered before handleAttributes runs, so that an
        // accordion that starts expanded also rotates its chevron.
        setChevronRotation()
        val attributes = context.theme
            .obtainStyledAttributes(attrs, R.styleable.SumUpAccordion, 0, 0)
        handleAttributes(attributes)
    }

    /**
     * Applies the state without animation. The container returns early when the state is
     * unchanged, so setExpanded(false) on a collapsed accordion changes nothing.
     */
    public fun setExpanded(value: Boolean) {
        expanded = value
        if (expanded) {
            expand(false)
        } else {
            collapse(false)
        }
    }

    /**
     * True while expanding as well as when fully expanded.
     */
    public fun isExpanded(): Boolean = expandableContainer.isExpanded() == true

    public fun toggle(animate: Boolean = true) {
        expandableContainer.toggle(animate)
    }

    public fun expand(animate: Boolean = true) {
        expandableContainer.expand(animate)
    }

    public fun collapse(animate: Boolean = true) {
        expandableContainer.collapse(animate)
    }

    public fun setLabel(value: CharSequence) {
        header.label.apply {
            text = value
            visible()
        }
    }

    /**
     * A resId of 0 is ignored and leaves the current icon and visibility unchanged, unlike the
     * attribute variant below, which hides the icon.
     */
    public fun setLeadingIcon(@DrawableRes resId: Int) {
        if (resId != 0) {
            header.leadingIcon.apply {
                setImageResource(resId)
                visible()
            }
        }
    }

    // Header, container and divider are added to this layout; any other child goes into the container
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // LinearLayout's other addView overloads end up in this method, so both the init calls and
        // XML inflation pass through this check.
        if (staticLayoutsList.contains(child)) {
            super.addView(child, index, params)
        } else {
            expandableContainer.addView(child, index, params)
        }
    }

    /**
     * The container invokes this only when the requested state differs from the current one.
     * Collapsing always animates the chevron back to 0 degrees over 300 ms.
     */
    private fun setChevronRotation() {
        expandableContainer.onChevronDrawableResChange = { expanded ->
            if (expanded) {
                if (firstChevronRotation) {
                    header.trailingIcon.rotation = -180f
                } else {
                    header.trailingIcon.animate().rotation(-180f).setDuration(300).start()
                }
            } else {
                header.trailingIcon.animate().rotation(0f).setDuration(300).start()
            }
        }
    }

    /**
     * Recycling must come last because every step above reads from the same TypedArray.
     */
    private fun handleAttributes(typedArray: TypedArray) {
        setLeadingIcon(typedArray)
        setTitle(typedArray)
        setLabel(typedArray)
        setBottomDivider(typedArray)
        setExpanded(typedArray)
        typedArray.recycle()
    }

    private fun setLeadingIcon(typedArray: TypedArray) {
        val value = TypedValue()
        // resourceId stays 0 when the attribute is absent, which leads to the icon being hidden.
        typedArray.getValue(R.styleable.SumUpAccordion_sumupAccordionLeadingIcon, value)
        val resId = value.resourceId
        header.leadingIcon.apply {
            if (resId == 0) {
                gone()
            } else {
                setImageResource(resId)
                visible()
            }
        }
    }

    private fun setTitle(typedArray: TypedArray) {
        val title = typedArray.getString(R.styleable.SumUpAccordion_sumupAccordionTitle)
        // A missing or blank title keeps whatever text the header layout already has.
        if (!title.isNullOrBlank()) header.title.text = title
    }

    private fun setLabel(typedArray: TypedArray) {
        val label = typedArray.getString(R.styleable.SumUpAccordion_sumupAccordionLabel)
        if (!label.isNullOrBlank()) header.label.apply {
            text = label
            visible()
        }
    }

    private fun setBottomDivider(typedArray: TypedArray) {
        // Defaults to true, so the divider is shown unless the attribute is set to false.
        showBottomDivider = typedArray.getBoolean(
            R.styleable.SumUpAccordion_sumupAccordionShowBottomDivider,
            true,
        )
    }

    private fun setExpanded(typedArray: TypedArray) {
        // Defaults to false. Collapsing an already collapsed container does nothing, so the
        // chevron keeps its initial rotation.
        val expanded = typedArray.getBoolean(R.styleable.SumUpAccordion_sumupIsExpanded, false)
        setExpanded(expanded)
    }
}
