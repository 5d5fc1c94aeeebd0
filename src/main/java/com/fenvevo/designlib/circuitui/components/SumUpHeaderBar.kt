/*
 * Builds a fixed-height header bar from an inflated layout with a title, an optional superscript
 * title, a navigation icon set, an action icon and an overflow menu icon. At construction, XML
 * attributes are read once and passed through the same private setters that the public setters
 * call. Every setter shows or hides its view based on whether content is present. The style
 * decides which navigation icons are visible and what accessibility metadata they report. An
 * optional scroll hook raises the bar's elevation whenever the linked scroll view is scrolled away
 * from the top.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.NestedScrollView
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.databinding.SumupHeaderBarBinding
import com.fenvevo.designlib.circuitui.extensions.gone
import com.fenvevo.designlib.circuitui.extensions.visible
import com.fenvevo.designlib.circuitui.models.SumUpHeaderBarStyle
import com.fenvevo.designlib.circuitui.models.SumUpHeaderBarTitleSuperscriptTitleStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/**
 * Children come from the generated binding rather than being created here. The bar's height is
 * taken from the theme's action bar size, not from the layout params.
 */
class SumUpHeaderBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Property initializers and init blocks run in declaration order, so the binding exists before
     * the init block's attribute handlers reach into its views.
     */
    val binding = SumupHeaderBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Both default style arguments are 0, so values come only from the XML attributes and the
        // theme. The constructor's defStyleAttr is not used here.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpHeaderBar,
            0,
            0,
        ).also {
            // handleAttributes recycles the array itself, so nothing may read from it after this
            // call.
            handleAttributes(it)
        }
    }

    /**
     * All three navigation icons get the same action, so the callback works whichever style is
     * active. Only the icons the style leaves visible can actually be tapped.
     */
    fun setNavigationOnClickListener(action: () -> Unit) {
        binding.navigationIcon.setOnClickListener { action() }
        binding.chevronNavigationIcon.setOnClickListener { action() }
        binding.homeNavigationIcon.setOnClickListener { action() }
    }

    fun setOnActionItemClickListener(action: () -> Unit) {
        binding.actionItem.setOnClickListener { action() }
    }

    fun setOnOverflowMenuItemClickListener(action: () -> Unit) {
        binding.overflowMenuItem.setOnClickListener { action() }
    }

    /**
     * Either scroll view, both, or neither may be passed. Each one passed gets its scroll listener
     * replaced with one that drives the bar's elevation.
     */
    fun setOnScrollHeaderBarDividingLine(scrollView: ScrollView? = null, nestedScrollView: NestedScrollView? = null) {
        // Elevation casts its shadow from the background outline, so a view with no background
        // would show no dividing line. A background is only supplied when none exists, so one set
        // by the caller is kept.
        if (this.background == null) {
            this.setBackgroundColor(
                ViewUtils.getColorFromAttr(
                    this.context,
                    R.attr.circuitUi_tokens_background_Normal,
                ),
            )
        }

        scrollView?.let {
            it.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                setElevation(scrollY = scrollY)
            }
        }

        nestedScrollView?.let {
            // Wrapping the lambda as View.OnScrollChangeListener makes the call resolve to View's
            // setter rather than NestedScrollView's own listener type.
            it.setOnScrollChangeListener(
                View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                    setElevation(scrollY = scrollY)
                },
            )
        }
    }

    private fun setElevation(scrollY: Int) {
        // Only the vertical offset matters. A scrollY of 0 gives elevation 0f, while any positive
        // offset such as 1 applies the full dimension. There are no intermediate values.
        val dividingLineElevationInPx = if (scrollY > 0) {
            resources.getDimension(R.dimen.sumup_header_bar_elevation)
        } else {
            0f
        }
        this.elevation = dividingLineElevationInPx
    }

    /**
     * These public setters delegate to the same private setters used during attribute parsing, so
     * setting a value in code and in XML gives identical visibility results.
     */
    fun setStyle(headerBarStyle: SumUpHeaderBarStyle) {
        setHeaderBarStyle(headerBarStyle)
    }

    fun setSuperscriptTitle(superscriptTitle: CharSequence?) {
        setSuperscriptTitleText(superscriptTitle)
    }

    fun setTitle(title: CharSequence?) {
        setTitleText(title)
    }

    fun setActionIcon(@DrawableRes iconId: Int) {
        setActionItemIcon(iconId)
    }

    fun setActionIcon(icon: Drawable?) {
        setActionItemIcon(icon)
    }

    /**
     * Passing null clears the description.
     */
    fun setActionIconContentDescription(description: String?) {
        binding.actionItem.contentDescription = description
    }

    fun setOverflowMenuIcon(@DrawableRes iconId: Int) {
        setOverflowMenuItem(iconId)
    }

    fun setOverflowMenuIcon(icon: Drawable?) {
        setOverflowMenuItem(icon)
    }

    fun setOverflowMenuIconContentDescription(description: String?) {
        binding.overflowMenuItem.contentDescription = description
    }

    fun setActionEnabled(isEnabled: Boolean) {
        setActionItemEnabled(isEnabled)
    }

    fun setTitleAndSuperscriptStyles(style: SumUpHeaderBarTitleSuperscriptTitleStyle) {
        setTitleSuperscriptTitleStyle(style)
    }

    /**
     * recycle must stay last, after every handler has finished reading the array.
     */
    private fun handleAttributes(typedArray: TypedArray) {
        handleSuperscriptTitle(typedArray)
        handleTitle(typedArray)
        handleActionItemIcon(typedArray)
        handleOverflowMenuItemIcon(typedArray)
        handleHeaderBarStyle(typedArray)
        handleHeaderBarTitleSuperscriptTitleStyle(typedArray)
        handleActionItemEnabled(typedArray)

        typedArray.recycle()
    }

    private fun handleSuperscriptTitle(typedArray: TypedArray) {
        typedArray.getString(R.styleable.SumUpHeaderBar_sumupHeaderBarSuperscriptTitle)
            .also { setSuperscriptTitleText(it) }
    }

    private fun setSuperscriptTitleText(headerSuperscriptTitle: CharSequence?) {
        binding.superscriptTitleText.apply {
            text = headerSuperscriptTitle

            // A blank string such as "  " is still assigned as text, but the view is hidden, the
            // same as null.
            if (headerSuperscriptTitle.isNullOrBlank()) {
                gone()
            } else {
                visible()
            }
        }
    }

    private fun handleTitle(typedArray: TypedArray) {
        typedArray.getString(R.styleable.SumUpHeaderBar_sumupHeaderBarTitle)
            .also { setTitleText(it) }
    }

    private fun setTitleText(headerTitle: CharSequence?) {
        binding.titleText.apply {
            text = headerTitle

            if (headerTitle.isNullOrBlank()) {
                gone()
            } else {
                visible()
            }

            // The title is re-marked as an accessibility heading on every call, so screen readers
            // can jump to it.
            ViewCompat.setAccessibilityHeading(this, true)
        }
    }

    private fun handleActionItemIcon(typedArray: TypedArray) {
        // If the attribute is absent, getValue leaves the fresh TypedValue untouched, so its
        // resourceId stays 0 and the action icon ends up hidden.
        val actionItemIconTypedValue = TypedValue()
        typedArray.getValue(
            R.styleable.SumUpHeaderBar_sumupHeaderBarActionItemIcon,
            actionItemIconTypedValue,
        )
        setActionItemIcon(actionItemIconTypedValue.resourceId)

        setActionIconContentDescription(
            typedArray.getString(R.styleable.SumUpHeaderBar_sumupHeaderBarActionItemContentDescription),
        )
    }

    private fun setActionItemIcon(@DrawableRes actionItemIconResId: Int) {
        binding.actionItem.apply {
            // 0 is never a valid resource id, so it means "no icon". The view is hidden, and the
            // previous image stays set on it.
            if (actionItemIconResId == 0) {
                gone()
                return
            }

            setImageResource(actionItemIconResId)
            visible()
        }
    }

    private fun setActionItemIcon(actionItemIcon: Drawable?) {
        binding.actionItem.apply {
            if (actionItemIcon == null) {
                gone()
                return
            }

            setImageDrawable(actionItemIcon)
            visible()
        }
    }

    private fun handleOverflowMenuItemIcon(typedArray: TypedArray) {
        val overflowMenuItemIconTypedValue = TypedValue()
        typedArray.getValue(
            R.styleable.SumUpHeaderBar_sumupHeaderBarOverflowMenuItemIcon,
            overflowMenuItemIconTypedValue,
        )
        setOverflowMenuItem(overflowMenuItemIconTypedValue.resourceId)

        setOverflowMenuIconContentDescription(
            typedArray.getString(R.styleable.SumUpHeaderBar_sumupHeaderBarOverflowMenuItemContentDescription),
        )
    }

    private fun setOverflowMenuItem(@DrawableRes overflowMenuItemResId: Int) {
        binding.overflowMenuItem.apply {
            if (overflowMenuItemResId == 0) {
                gone()
                return
            }

            setImageResource(overflowMenuItemResId)
            visible()
        }
    }

    private fun setOverflowMenuItem(overflowMenuItem: Drawable?) {
        binding.overflowMenuItem.apply {
            if (overflowMenuItem == null) {
                gone()
                return
            }

            setImageDrawable(overflowMenuItem)
            visible()
        }
    }

    private fun handleActionItemEnabled(typedArray: TypedArray) {
        // The action item is enabled unless the XML sets this attribute to false.
        typedArray.getBoolean(R.styleable.SumUpHeaderBar_sumupHeaderBarActionItemEnabled, true)
            .also { setActionEnabled(it) }
    }

    private fun setActionItemEnabled(isEnabled: Boolean) {
        binding.actionItem.apply {
            this.isEnabled = isEnabled
            // The disabled item stays visible but is dimmed to 38% opacity, besides ignoring
            // clicks.
            alpha = if (isEnabled) 1f else 0.38f
        }
    }

    private fun setTitleSuperscriptTitleStyle(style: SumUpHeaderBarTitleSuperscriptTitleStyle) {
        with(binding) {
            // primary gets the small body style, secondary the headline style
            val (primary, secondary) =
                if (style == SumUpHeaderBarTitleSuperscriptTitleStyle.Swapped) {
                    // In Swapped mode the title becomes the small text above a headline-sized
                    // superscript. In every other mode the superscript is small and the title is
                    // the headline.
                    titleText to superscriptTitleText
                } else {
                    superscriptTitleText to titleText
                }

            primary.setTextAppearance(R.style.SumUpTextBody)
            // This must follow setTextAppearance, because the appearance would overwrite the size.
            // The value is in scaled pixels, the default unit of TextView.textSize.
            primary.textSize = 12f
            secondary.setTextAppearance(R.style.SumUpTextHeadline_4)
        }
    }

    private fun handleHeaderBarStyle(typedArray: TypedArray) {
        typedArray
            .getInt(
                R.styleable.SumUpHeaderBar_sumupHeaderBarStyle,
                SumUpHeaderBarStyle.Navigational.attributeValue,
            )
            .also { value ->
                setHeaderBarStyle(SumUpHeaderBarStyle.entries.first { it.attributeValue == value })
            }
    }

    private fun handleHeaderBarTitleSuperscriptTitleStyle(typedArray: TypedArray) {
        typedArray
            .getInt(
                R.styleable.SumUpHeaderBar_sumupHeaderBarTitleSuperscriptTitleStyle,
                SumUpHeaderBarTitleSuperscriptTitleStyle.Normal.attributeValue,
            )
            .also { value ->
                setTitleSuperscriptTitleStyle(
                    SumUpHeaderBarTitleSuperscriptTitleStyle.values.first { it.attributeValue == value },
                )
            }
    }

    private fun setHeaderBarStyle(headerBarStyle: SumUpHeaderBarStyle) {
        // Navigational and Closable share one path, each supplying its own icon and description.
        // BackToHome switches to the chevron-and-home pair instead.
        when (headerBarStyle) {
            SumUpHeaderBarStyle.Navigational -> {
                setUpPrimaryNavigationType(headerBarStyle)
            }

            SumUpHeaderBarStyle.Closable -> {
                setUpPrimaryNavigationType(headerBarStyle)
            }

            SumUpHeaderBarStyle.BackToHome -> {
                setUpSecondaryNavigationType()
            }
        }
    }

    private fun setUpPrimaryNavigationType(headerBarStyle: SumUpHeaderBarStyle) {
        with(binding) {
            // The other icon set is hidden first, so switching styles at runtime leaves only one
            // navigation set visible.
            setBackToHomeVisibility(View.GONE)
            navigationIcon.visibility = View.VISIBLE

            navigationIcon.setImageResource(headerBarStyle.navigationIcon)
            // This delegate replaces any earlier one on the icon. It reports the view as a Button
            // and uses the style's description, looked up each time the node is initialized.
            ViewCompat.setAccessibilityDelegate(
                navigationIcon,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        view: View,
                        info: AccessibilityNodeInfoCompat,
                    ) {
                        super.onInitializeAccessibilityNodeInfo(view, info)
                        info.className = Button::class.java.name
                        info.contentDescription =
                            context.getString(headerBarStyle.navigationContentDescription)
                    }
                },
            )
        }
    }

    private fun setUpSecondaryNavigationType() {
        with(binding) {
            // The main navigation icon is only hidden, not cleared, so it keeps its last image if
            // a primary style is set again.
            navigationIcon.visibility = View.GONE
            setBackToHomeVisibility(View.VISIBLE)

            // The chevron and home icons get identical delegates: both are marked focusable and
            // clickable, and both announce the BackToHome description.
            ViewCompat.setAccessibilityDelegate(
                chevronNavigationIcon,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        view: View,
                        info: AccessibilityNodeInfoCompat,
                    ) {
                        super.onInitializeAccessibilityNodeInfo(view, info)
                        info.isFocusable = true
                        info.isClickable = true
                        info.className = Button::class.java.name
                        info.contentDescription =
                            context.getString(
                                SumUpHeaderBarStyle.BackToHome
                                    .navigationContentDescription,
                            )
                    }
                },
            )
            ViewCompat.setAccessibilityDelegate(
                homeNavigationIcon,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        view: View,
                        info: AccessibilityNodeInfoCompat,
                    ) {
                        super.onInitializeAccessibilityNodeInfo(view, info)
                        info.isFocusable = true
                        info.isClickable = true
                        info.className = Button::class.java.name
                        info.contentDescription =
                            context.getString(
                                SumUpHeaderBarStyle.BackToHome
                                    .navigationContentDescription,
                            )
                    }
                },
            )
        }
    }

    /**
     * The chevron and home icons always share the same visibility, so they appear and disappear as
     * one control.
     */
    private fun setBackToHomeVisibility(visibilityValue: Int) {
        with(binding) {
            chevronNavigationIcon.visibility = visibilityValue
            homeNavigationIcon.visibility = visibilityValue
        }
    }

    // Forces the view to take the header bar's standard height.
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // The theme's action bar size is resolved to pixels, and toInt truncates it. For example,
        // a 56dp value at density 2.0 gives 112f, which becomes 112 px.
        val actionBarSize =
            ViewUtils.obtainDimenAttributeValueInPx(context, android.R.attr.actionBarSize)

        // The height spec is EXACTLY, so any wrap_content or match_parent height on the bar is
        // ignored in favour of that size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(actionBarSize.toInt(), MeasureSpec.EXACTLY),
        )
    }
}
