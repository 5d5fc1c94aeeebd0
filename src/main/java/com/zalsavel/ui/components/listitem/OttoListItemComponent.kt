/*
 * Builds a configurable list row: a leading block with an icon, a short text and a primary and
 * secondary line, plus a trailing block with a primary and secondary line and an icon.
 * Construction reads the XML attributes into componentAttributes, inflates the child layout into
 * this ConstraintLayout, then pushes every attribute through the public setters. Each text and
 * custom-layout setter recomputes visibility at three levels (view, row container, whole side) and
 * then calls resetUIAlignment. That method rebuilds the vertical constraints depending on whether
 * either side shows two rows. The stored alignment, horizontal mode and item type live in
 * componentAttributes, so later calls can reapply them.
 */
package com.zalsavel.ui.components.listitem

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.zalsavel.ui.extentions.setSelectableItemBackground
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.sdk.R

/**
 * OttoListItemComponent encapsulates the Otto's list item component.
 * Parse properties and apply to Otto's List Item UI component
 */
class OttoListItemComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * List item custom layouts
     */
    var leadingPrimaryCustomView: View? = null
    /**
     * These custom-view fields are declared before the init block, so their null initialisers run
     * before initUI. Declared after it, they would be reset to null once construction has set
     * them.
     */
    var leadingSecondaryCustomView: View? = null
    var trailingPrimaryCustomView: View? = null
    var trailingSecondaryCustomView: View? = null
    /**
     * Backing field handles the attributes initialised at the XML layout
     */
    private lateinit var componentAttributes: OttoListItemComponentAttributes

    /**
     * The order matters. componentAttributes is lateinit and is read by initUI, so it must be
     * assigned first. The view getters search the inflated children, so inflation must happen
     * before initUI.
     */
    init {
        initAttributes(attrs)
        // Inflate the view
        inflateView(context)
        // Init views according to the attributes
        initUI()
    }

    /**
     * Inflate component view at the parent's layout
     */
    private fun inflateView(context: Context) {
        // Attaches the inflated hierarchy to this view, so the ids used by the ConstraintSet calls
        // below refer to views inside this ConstraintLayout.
        inflate(
            context,
            R.layout.component_list_item,
            this
        )
    }

    /**
     * Initialise the styleable attributes
     */
    private fun initAttributes(attrs: AttributeSet?) {
        // Reads the values declared for the OttoListItemComponent styleable; with null attrs the
        // array only yields defaults. The array is handed over whole to
        // OttoListItemComponentAttributes.
        val array = context.obtainStyledAttributes(attrs, R.styleable.OttoListItemComponent)
        componentAttributes = OttoListItemComponentAttributes(array)
    }

    /**
     * Initialise the Views resources according to the ListItem's XML attributes
     */
    private fun initUI() {
        // The type is applied first because setTrailingIconDrawable only shows an icon when the
        // stored type is INTERACTIVE.
        setListItemType(componentAttributes.listItemType)
        setAllDuplicateParentStates(componentAttributes.isAllDuplicatedParentStates)
        setListItemHorizontalMode(
            componentAttributes.listItemHorizontalMode,
            componentAttributes.leadingHorizontalWeight
        )
        // Sizing the icon here only changes its layout params, and it happens before the first
        // layout pass.
        setLeadingIconSize(componentAttributes.listItemLeadingIconSize)
        setLeadingContainerAlignment(componentAttributes.listItemLeadingContainerAlignment)
        // The icon is set before the leading text, so the container visibility computed here sees
        // an empty text. setLeadingText then recomputes it using the icon's visibility, so the
        // final state reflects both.
        setLeadingIconDrawable(componentAttributes.leadingIconDrawableResId)
        setLeadingIconTint(componentAttributes.leadingIconDrawableTintResColor)
        setLeadingText(componentAttributes.leadingText)
        setLeadingTextColor(componentAttributes.leadingTextResColor)
        setLeadingPrimaryText(componentAttributes.leadingPrimaryText)
        // For the leading lines the appearance is applied before the color, while the trailing
        // lines apply the color first. A text appearance that defines a text color replaces one
        // set earlier, so this order decides which color wins.
        setLeadingPrimaryTexAppearance(componentAttributes.leadingPrimaryTextAppearance)
        setLeadingPrimaryTextColor(componentAttributes.leadingPrimaryTextResColor)
        // Custom layouts are applied after the matching text. Each one forces its container
        // visible even when the text call above hid it.
        setLeadingPrimaryCustomLayout(componentAttributes.leadingPrimaryCustomLayout)
        setLeadingSecondaryText(componentAttributes.leadingSecondaryText)
        setLeadingSecondaryTexAppearance(componentAttributes.leadingSecondaryTextAppearance)
        setLeadingSecondaryTextColor(componentAttributes.leadingSecondaryTextResColor)
        setLeadingSecondaryCustomLayout(componentAttributes.leadingSecondaryCustomLayout)
        setTrailingPrimaryText(componentAttributes.trailingPrimaryText)
        setTrailingPrimaryTextColor(componentAttributes.trailingPrimaryTextResColor)
        setTrailingPrimaryTexAppearance(componentAttributes.trailingPrimaryTextAppearance)
        setTrailingPrimaryCustomLayout(componentAttributes.trailingPrimaryCustomLayout)
        setTrailingSecondaryText(componentAttributes.trailingSecondaryText)
        setTrailingSecondaryTextColor(componentAttributes.trailingSecondaryTextResColor)
        setTrailingSecondaryTexAppearance(componentAttributes.trailingSecondaryTextAppearance)
        setTrailingSecondaryCustomLayout(componentAttributes.trailingSecondaryCustomLayout)
        setTrailingIconDrawable(componentAttributes.trailingIconDrawableResId)
        setTrailingIconTint(componentAttributes.trailingIconDrawableTintResColor)
        // The content descriptions come last. setGroupContentDescription runs after them and makes
        // the whole row focusable.
        setLeadingIconContentDescription(componentAttributes.leadingIconContentDescription)
        setLeadingTextContentDescription(componentAttributes.leadingTextContentDescription)
        setLeadingPrimaryTextContentDescription(componentAttributes.leadingPrimaryTextContentDescription)
        setLeadingSecondaryTextContentDescription(componentAttributes.leadingSecondaryTextContentDescription)
        setTrailingPrimaryTextContentDescription(componentAttributes.trailingPrimaryTextContentDescription)
        setTrailingSecondaryTextContentDescription(componentAttributes.trailingSecondaryTextContentDescription)
        setTrailingIconContentDescription(componentAttributes.trailingIconContentDescription)
        setGroupContentDescription(componentAttributes.listItemGroupContentDescription)
    }

    /**
     * Returns true when at least one side shows both its primary and its secondary container. For
     * example, a leading title and subtitle give true even if the trailing side shows only one
     * line.
     */
    private fun isDoubleRows(): Boolean {
        val isLeadingDouble = (leadingPrimaryContainer.visibility == View.VISIBLE
                && leadingSecondaryContainer.visibility == View.VISIBLE)
        val isTrailingDouble = (trailingPrimaryContainer.visibility == View.VISIBLE
                && trailingSecondaryContainer.visibility == View.VISIBLE)
        return isLeadingDouble || isTrailingDouble
    }

/**
 * ######## Getters Section ###########
 */

    /**
     * Leading container views getters
     */
    val leadingContainer: View
        get() = findViewById<View>(R.id.list_item_leading_container)

    /**
     * The view getters here run findViewById on every access and cache nothing. They only resolve
     * after inflateView has run.
     */
    val leadingIconView: ImageView
        get() = findViewById<ImageView>(R.id.list_item_leading_icon_imageview)

    val leadingPrimaryContainer: LinearLayoutCompat
        get() = findViewById<LinearLayoutCompat>(R.id.list_item_leading_primary_container)

    /**
     * The leading group is typed as ConstraintLayout while the trailing group is a plain View.
     * Only the group ids, not these types, are used in the ConstraintSet calls.
     */
    val leadingPrimarySecondaryContainer: ConstraintLayout
        get() = findViewById<ConstraintLayout>(R.id.list_item_leading_primary_secondary_container)

    val leadingPrimaryTextView: TextView
        get() = findViewById<TextView>(R.id.list_item_leading_primary_text_textview)

    val leadingSecondaryContainer: LinearLayoutCompat
        get() = findViewById<LinearLayoutCompat>(R.id.list_item_leading_secondary_container)

    val leadingSecondaryTextView: TextView
        get() = findViewById<TextView>(R.id.list_item_leading_secondary_text_textview)

    val leadingTextView: TextView
        get() = findViewById<TextView>(R.id.list_item_leading_text_textview)

    /**
     * List Item  width mode getter
     */
    val listItemHorizontalMode: ListItemHorizontalModes
        get() = componentAttributes.listItemHorizontalMode

    /**
     * List Item  type getter
     */
    val listItemType: ListItemTypes
        get() = componentAttributes.listItemType


    /**
     * Trailing container views getters
     */
    val trailingIconView: ImageView
        get() = findViewById<ImageView>(R.id.list_item_trailing_icon_imageview)

    /**
     * Trailing container views getters
     */
    val trailingPrimaryContainer: LinearLayoutCompat
        get() = findViewById<LinearLayoutCompat>(R.id.list_item_trailing_primary_container)

    /**
     * This container's visibility decides, in resetUIAlignment, whether the trailing icon keeps
     * its bottom anchor in two-row mode.
     */
    val trailingPrimarySecondaryContainer: View
        get() = findViewById<View>(R.id.list_item_trailing_primary_secondary_container)

    val trailingPrimaryTextView: TextView
        get() = findViewById<TextView>(R.id.list_item_trailing_primary_text_textview)

    val trailingSecondaryContainer: LinearLayoutCompat
        get() = findViewById<LinearLayoutCompat>(R.id.list_item_trailing_secondary_container)

    val trailingSecondaryTextView: TextView
        get() = findViewById<TextView>(R.id.list_item_trailing_secondary_text_textview)

    /**
     * reset ui alignment
     */
    fun resetUIAlignment() {
        /**
         * Reset the ui layout alignment
         */
        val isDoubleRows: Boolean = isDoubleRows()
        // Both flags are read before any constraint change, because reapplying the leading
        // alignment below does not alter visibility.
        val isTrailingPrimarySecondaryContainerVisible: Boolean =
            trailingPrimarySecondaryContainer.visibility == View.VISIBLE

        // Reset leading container alignment
        setLeadingContainerAlignment(componentAttributes.listItemLeadingContainerAlignment)

        // The clone is taken after setLeadingContainerAlignment has applied its own set. Cloning
        // earlier would let applyTo below overwrite that alignment with stale constraints.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        // In two-row mode the bottom anchors of both side groups are dropped, leaving them held by
        // their remaining constraints so the rows stack by content height.
        if (isDoubleRows) {
            constraintSet.clear(
                R.id.list_item_leading_primary_secondary_container,
                ConstraintSet.BOTTOM
            )
            constraintSet.clear(
                R.id.list_item_trailing_primary_secondary_container,
                ConstraintSet.BOTTOM
            )
        } else {
            // Center the leading container vertically in the parent.
            constraintSet.connect(
                R.id.list_item_leading_container,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            // With top and bottom both tied to the parent, ConstraintLayout centres the leading
            // container. In single-row mode this overrides a TOP or BOTTOM alignment applied just
            // above.
            constraintSet.connect(
                R.id.list_item_leading_container,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            // Re-anchors the leading group's bottom, which a previous two-row pass may have
            // cleared.
            constraintSet.connect(
                R.id.list_item_leading_primary_secondary_container,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
        }
        // The icon's bottom is freed only when both conditions hold. Example: leading title and
        // subtitle (double rows) with no trailing text means the trailing container is gone, so
        // the else branch reattaches the trailing group and icon to the parent bottom.
        if (isDoubleRows && isTrailingPrimarySecondaryContainerVisible) {
            constraintSet.clear(R.id.list_item_trailing_icon_imageview, ConstraintSet.BOTTOM)
        } else {
            // This also restores the trailing group's bottom after the first branch cleared it in
            // two-row mode.
            constraintSet.connect(
                R.id.list_item_trailing_primary_secondary_container,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                R.id.list_item_trailing_icon_imageview,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
        }
        // Writes the rebuilt constraints back to the children of this view in one step.
        constraintSet.applyTo(this)
    }

    /**
     * List Item components configuration setup
     */
    /**
     * To propagate the current state of the parent view to its child views, set this attribute to true.
     */
    fun setAllDuplicateParentStates(isDuplicateParentStates: Boolean) {
        // Children with duplicate-parent-state take their drawable state (pressed, focused and so
        // on) from their parent instead of their own. State-list colors and backgrounds then
        // follow the row as a whole.
        leadingPrimaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
        leadingContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
        leadingSecondaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
        leadingSecondaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
        leadingPrimarySecondaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
        leadingPrimaryTextView.isDuplicateParentStateEnabled = isDuplicateParentStates
        leadingSecondaryTextView.isDuplicateParentStateEnabled = isDuplicateParentStates
        leadingIconView.isDuplicateParentStateEnabled = isDuplicateParentStates
        trailingPrimaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
        trailingSecondaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
        trailingSecondaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
        trailingPrimarySecondaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
        trailingPrimaryTextView.isDuplicateParentStateEnabled = isDuplicateParentStates
        trailingSecondaryTextView.isDuplicateParentStateEnabled = isDuplicateParentStates
        trailingIconView.isDuplicateParentStateEnabled = isDuplicateParentStates
    }

    /**
     * For convenience, you can set the content description on the whole by setting
     * [R.attr.listItemGroupContentDescription] in the XML or using the method [setGroupContentDescription]
     */
    fun setGroupContentDescription(contentDescription: String?) {
        // Setting AUTO on both groups lets the platform decide whether they are reported on their
        // own to accessibility services.
        leadingPrimarySecondaryContainer.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        trailingPrimarySecondaryContainer.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        // Set the group content description on List ItemComponent View
        isFocusable = true
        // Set content description only if is not empty
        if (!contentDescription.isNullOrEmpty()) {
            // An empty or null argument keeps any earlier description, but the row is made
            // focusable in every case.
            this.contentDescription = contentDescription
        }

    }

    /**
     * Sets what the vertical alignment of the leading container should be.
     */
    fun setLeadingContainerAlignment(type: ListItemLeadingContainerAlignment) {
        // The type is stored so resetUIAlignment can reapply it after content changes.
        componentAttributes.listItemLeadingContainerAlignment = type
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // Clear the leading container's vertical constraints
        constraintSet.clear(R.id.list_item_leading_container, ConstraintSet.TOP)
        // Both vertical anchors are cleared first so that a previous alignment does not remain
        // combined with the new one.
        constraintSet.clear(R.id.list_item_leading_container, ConstraintSet.BOTTOM)
        when (type) {
            // With only a top anchor, the container sits at the parent's top and grows downward.
            ListItemLeadingContainerAlignment.TOP -> {
                // Set List Item leading container at top parent.
                constraintSet.connect(
                    R.id.list_item_leading_container,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
            }
            ListItemLeadingContainerAlignment.CENTER -> {
                // Center the List Item leading container vertically.
                constraintSet.connect(
                    R.id.list_item_leading_container,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                // The second anchor makes the pair of constraints centre the container, using
                // ConstraintLayout's default bias.
                constraintSet.connect(
                    R.id.list_item_leading_container,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )

            }
            // With only a bottom anchor, the container hugs the parent's bottom.
            ListItemLeadingContainerAlignment.BOTTOM ->
                // Set List Item leading container at bottom parent.
                constraintSet.connect(
                    R.id.list_item_leading_container,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
            else -> {
            }
        }
        // Any value not matched above leaves the container with no vertical anchors at all.
        constraintSet.applyTo(this)
    }

    /**
     * Set the leading icon's content description.
     */
    fun setLeadingIconContentDescription(contentDescription: String?) {
        // Passing null removes the icon's description.
        leadingIconView.contentDescription = contentDescription
    }

    /**
     * Sets the leading icon view drawable from resource
     */
    fun setLeadingIconDrawable(@DrawableRes drawableResId: Int) {
        // A resource id of 0 clears the image and hides the icon.
        leadingIconView.setImageResource(drawableResId)
        setVisibilityVisibleOrGone(leadingIconView, drawableResId != 0)
        // The container stays visible while either the icon or a non-empty leading text remains.
        setVisibilityVisibleOrGone(
            leadingContainer, drawableResId != 0 || (leadingTextView
                .text != null && leadingTextView.text.isNotEmpty())
        )
    }

    /**
     * Sets the leading icon size.
     */
    fun setLeadingIconSize(type: ListItemIconSize) {
        // The when expression has no else branch, so each ListItemIconSize value needs a branch
        // here. SMALL uses icon_size_small, MEDIUM uses grid_3x and LARGE uses grid_5x.
        val size = when (type) {
            ListItemIconSize.SMALL ->
                resources.getDimensionPixelSize(R.dimen.icon_size_small)
            ListItemIconSize.MEDIUM ->
                resources.getDimensionPixelSize(R.dimen.grid_3x)
            ListItemIconSize.LARGE ->
                resources.getDimensionPixelSize(R.dimen.grid_5x)
        }
        // Width and height get the same value, so the icon is always square.
        leadingIconView.layoutParams.width = size
        leadingIconView.layoutParams.height = size
    }

    /**
     * Sets the leading icon view tint color from resource
     */
    fun setLeadingIconTint(@ColorInt drawableTintResColor: Int) {
        (if (drawableTintResColor != 0) drawableTintResColor else null)
            ?.let {
                // A color value of 0 is treated as unset, so fully transparent cannot be applied
                // through this overload. The ColorStateList overload can apply it. Any other int
                // is wrapped as a single-color state list.
                ImageViewCompat.setImageTintList(leadingIconView, ColorStateList.valueOf(it))
            }
    }

    /**
     * Sets the leading primary container layout to the passed custom layout.
     */
    fun setLeadingPrimaryCustomLayout(customLayout: Int?) {
        // Both null and 0 end up as null here, since null != 0 is true and keeps the null. Either
        // value skips inflation.
        val customLayoutRes = if (customLayout != 0) customLayout else null
        customLayoutRes?.let {
            // Inflating with the container as root attaches the new views to it. The return value
            // is the container, not the new view, so the view is fetched by index below.
            LayoutInflater.from(context).inflate(it, leadingPrimaryContainer)
            // The child at index 1 is taken as the custom view. It is the inflated view when the
            // container held exactly one child beforehand. The trailing variants take the last
            // child instead.
            leadingPrimaryCustomView = leadingPrimaryContainer.getChildAt(1)
            // Forcing both levels visible matters because an empty text may have hidden them
            // earlier. Each call inflates again and adds more children.
            setVisibilityVisibleOrGone(leadingPrimaryContainer, true)
            setVisibilityVisibleOrGone(leadingPrimarySecondaryContainer, true)
            resetUIAlignment()
        }
    }

    /**
     * Set the text appearance to the leading primary text.
     */
    fun setLeadingPrimaryTexAppearance(textAppearance: Int?) {
        // A null appearance leaves the current style untouched.
        textAppearance?.let { TextViewCompat.setTextAppearance(leadingPrimaryTextView, it) }
    }

    /**
     * Set the leading primary text view value.
     */
    fun setLeadingPrimaryText(text: String?) {
        leadingPrimaryTextView.text = text
        // Visibility is decided at three levels: the text view, then its row container (text or
        // custom view), then the side group (either row visible).
        setVisibilityVisibleOrGone(leadingPrimaryTextView, !text.isNullOrEmpty())
        setVisibilityVisibleOrGone(
            leadingPrimaryContainer,
            !text.isNullOrEmpty() || leadingPrimaryCustomView != null
        )
        // This reads the secondary container's current visibility, so setting the primary text to
        // null hides the leading group only if the secondary row is also gone.
        setVisibilityVisibleOrGone(
            leadingPrimarySecondaryContainer, leadingPrimaryContainer.visibility
                    == View.VISIBLE || leadingSecondaryContainer.visibility == View.VISIBLE
        )
        // Adding or removing a row changes isDoubleRows, so the constraints are rebuilt after
        // every text change.
        resetUIAlignment()
    }

    /**
     * Sets the leading primary text color resource.
     */
    fun setLeadingPrimaryTextColor(@ColorInt textColor: Int) {
        (
                if (textColor != 0)
                    textColor else null)
            ?.let {
                // As with the tint, 0 is ignored and any other int is used directly as an ARGB
                // color.
                leadingPrimaryTextView.setTextColor(it)
            }
    }

    /**
     * Set the leading primary text's content description.
     */
    fun setLeadingPrimaryTextContentDescription(contentDescription: String?) {
        leadingPrimaryTextView.contentDescription = contentDescription
    }

    /**
     * Sets the leading secondary container layout to the passed custom layout.
     */
    fun setLeadingSecondaryCustomLayout(customLayout: Int?) {
        // Same null/0 filtering as the primary custom layout.
        val customLayoutRes = if (customLayout != 0) customLayout else null
        customLayoutRes?.let {
            LayoutInflater.from(context).inflate(
                it,
                leadingSecondaryContainer
            )
            // Uses index 1, like the leading primary variant, so it depends on the container
            // holding one child before inflation.
            leadingSecondaryCustomView = leadingSecondaryContainer.getChildAt(1)
            setVisibilityVisibleOrGone(leadingSecondaryContainer, true)
            setVisibilityVisibleOrGone(leadingPrimarySecondaryContainer, true)
            resetUIAlignment()
        }
    }

    /**
     * Set the text appearance to the leading secondary text.
     */
    fun setLeadingSecondaryTexAppearance(textAppearance: Int?) {
        textAppearance?.let { TextViewCompat.setTextAppearance(leadingSecondaryTextView, it) }
    }

    /**
     * Set the leading secondary text view value.
     */
    fun setLeadingSecondaryText(text: String?) {
        // Mirrors setLeadingPrimaryText, but for the second row. Setting it is what turns the
        // leading side into two-row mode.
        leadingSecondaryTextView.text = text
        setVisibilityVisibleOrGone(leadingSecondaryTextView, !text.isNullOrEmpty())
        setVisibilityVisibleOrGone(
            leadingSecondaryContainer,
            !text.isNullOrEmpty() || leadingSecondaryCustomView != null
        )
        setVisibilityVisibleOrGone(
            leadingPrimarySecondaryContainer, leadingPrimaryContainer.visibility
                    == View.VISIBLE || leadingSecondaryContainer.visibility == View.VISIBLE
        )
        resetUIAlignment()
    }

    /**
     * Sets the leading secondary text color resource.
     */
    fun setLeadingSecondaryTextColor(@ColorInt textColor: Int) {
        (
                if (textColor != 0)
                    textColor else null
                )
            ?.let {
                leadingSecondaryTextView.setTextColor(it)
            }
    }

    /**
     * Set the leading secondary text's content description.
     */
    fun setLeadingSecondaryTextContentDescription(contentDescription: String?) {
        leadingSecondaryTextView.contentDescription = contentDescription
    }

    /**
     * Set the leading text view value.
     */
    fun setLeadingText(text: String?) {
        // The leading text has no row container, so no realignment is needed.
        leadingTextView.text = text
        setVisibilityVisibleOrGone(
            leadingTextView,
            !text.isNullOrEmpty()
        )
        // The icon's current visibility is what keeps the container shown when the text is
        // cleared.
        setVisibilityVisibleOrGone(
            leadingContainer,
            !text.isNullOrEmpty() || leadingIconView.visibility == View.VISIBLE
        )
    }

    /**
     * Sets the leading text color resource.
     */
    fun setLeadingTextColor(@ColorInt textColor: Int) {
        (
                if (textColor != 0)
                    textColor else null
                )
            ?.let {
                // A color of 0 is skipped, so the earlier color stays.
                leadingTextView.setTextColor(it)
            }

    }

    /**
     * Set the leading text's content description.
     */
    fun setLeadingTextContentDescription(contentDescription: String?) {
        leadingTextView.contentDescription = contentDescription
    }

    /**
     * Set the List Item components horizontal modes.
     */
    fun setListItemHorizontalMode(
        listItemHorizontalMode: ListItemHorizontalModes,
        leadingHorizontalWeight: Float = 0F
    ) {
        // The mode is stored so the listItemHorizontalMode getter reports the last value applied.
        componentAttributes.listItemHorizontalMode = listItemHorizontalMode
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        when (listItemHorizontalMode) {
            // The weights are proportions of the shared space. 6.2 and 3.8 sum to 10, giving the
            // leading group 62% and the trailing group 38%.
            ListItemHorizontalModes.DEFAULT -> {
                // ConstraintLayout uses these horizontal weights to split space between chained
                // views.
                constraintSet.setHorizontalWeight(
                    R.id.list_item_leading_primary_secondary_container,
                    6.2F
                )
                constraintSet.setHorizontalWeight(
                    R.id.list_item_trailing_primary_secondary_container,
                    3.8F
                )
            }
            // Equal weights of 5 split the width evenly.
            ListItemHorizontalModes.AVERAGE -> {
                constraintSet.setHorizontalWeight(
                    R.id.list_item_leading_primary_secondary_container,
                    5.0F
                )
                constraintSet.setHorizontalWeight(
                    R.id.list_item_trailing_primary_secondary_container,
                    5.0F
                )
            }
            // The trailing weight is the remainder of 10. For example, a leading weight of 7
            // leaves 3, and the default 0 gives the trailing group all weighted space.
            ListItemHorizontalModes.FLEXIBLE -> {
                constraintSet.setHorizontalWeight(
                    R.id.list_item_leading_primary_secondary_container,
                    leadingHorizontalWeight
                )
                constraintSet.setHorizontalWeight(
                    R.id.list_item_trailing_primary_secondary_container,
                    10 - leadingHorizontalWeight
                )
            }
            else -> {
            }
        }
        // Any other mode leaves the weights from the layout as they were.
        constraintSet.applyTo(this)
    }

    /**
     * Set the List Item component types.
     */
    fun setListItemType(listItemType: ListItemTypes) {
        // The type is stored first because setTrailingIconDrawable checks it.
        componentAttributes.listItemType = listItemType
        // Dimension resources are read in pixels here, so padding and minimum height follow the
        // device density.
        val defaultPadding = resources.getDimensionPixelSize(R.dimen.grid_2x)
        val defaultLinePadding = resources.getDimensionPixelSize(R.dimen.grid_1p5x)
        val minimumHeightInteractive = resources.getDimensionPixelSize(R.dimen.grid_8x)
        val minimumHeightStatic = resources.getDimensionPixelSize(R.dimen.grid_6x)
        when (listItemType) {
            // STATIC rows get a lower minimum height and the tighter grid_1p5x vertical padding.
            ListItemTypes.STATIC -> {
                minHeight = minimumHeightStatic
                setPadding(
                    defaultPadding,
                    defaultLinePadding,
                    defaultPadding,
                    defaultLinePadding
                )
            }
            // INTERACTIVE rows get the taller minimum height, grid_2x padding on all four sides
            // and a selectable background.
            ListItemTypes.INTERACTIVE -> {
                minHeight = minimumHeightInteractive
                setPadding(
                    defaultPadding,
                    defaultPadding,
                    defaultPadding,
                    defaultPadding
                )
                // The STATIC branch does not touch the background, so this one only adds it.
                setSelectableItemBackground(this)
            }
            else -> {
            }
        }
    }

    /**
     * Set the trailing icon's content description.
     */
    fun setTrailingIconContentDescription(contentDescription: String?) {
        trailingIconView.contentDescription = contentDescription
    }

    /**
     * Sets the trailing icon view image drawable from resource
     */
    fun setTrailingIconDrawable(@DrawableRes drawableResId: Int) {
        // A call on a STATIC item or with id 0 does nothing. An already shown trailing icon stays
        // shown.
        if (componentAttributes.listItemType == ListItemTypes.INTERACTIVE && drawableResId != 0) {
            // Only this path makes the icon visible, and no call in this class hides it again.
            trailingIconView.setImageResource(drawableResId)
            setVisibilityVisibleOrGone(trailingIconView, true)
            resetUIAlignment()
        }
    }

    /**
     * Sets the trailing icon view drawable tint color from resource
     */
    fun setTrailingIconTint(@ColorInt drawableTintColorResColor: Int) {
        (
                if (drawableTintColorResColor != 0) drawableTintColorResColor else null)
            ?.let {
                // Same 0-as-unset rule as the leading icon tint.
                ImageViewCompat.setImageTintList(trailingIconView, ColorStateList.valueOf(it))
            }
    }

    /**
     * Sets the trailing primary container layout to the passed custom layout.
     */
    fun setTrailingPrimaryCustomLayout(customLayout: Int?) {
        // Same null/0 filtering as the leading custom layouts.
        val customLayoutRes = if (customLayout != 0) customLayout else null
        customLayoutRes?.let {
            LayoutInflater.from(context).inflate(
                it,
                trailingPrimaryContainer
            )
            // Takes the last child, which is the most recently inflated root whatever the
            // container held before.
            trailingPrimaryCustomView =
                trailingPrimaryContainer.getChildAt(trailingPrimaryContainer.childCount - 1)
            // Forces both levels visible even if an empty trailing text had hidden them.
            setVisibilityVisibleOrGone(trailingPrimaryContainer, true)
            setVisibilityVisibleOrGone(trailingPrimarySecondaryContainer, true)
            resetUIAlignment()
        }
    }

    /**
     * Set the text appearance to the trailing primary text.
     */
    fun setTrailingPrimaryTexAppearance(textAppearance: Int?) {
        // A null appearance leaves the trailing primary style unchanged.
        textAppearance?.let {
            TextViewCompat.setTextAppearance(
                trailingPrimaryTextView,
                it
            )
        }
    }

    /**
     * Set the trailing primary text view value.
     */
    fun setTrailingPrimaryText(text: String?) {
        // Mirrors the leading version, driving the trailing view, its container and the trailing
        // group, then rebuilding constraints.
        trailingPrimaryTextView.text = text
        setVisibilityVisibleOrGone(trailingPrimaryTextView, !text.isNullOrEmpty())
        setVisibilityVisibleOrGone(
            trailingPrimaryContainer,
            !text.isNullOrEmpty() || trailingPrimaryCustomView != null
        )
        setVisibilityVisibleOrGone(
            trailingPrimarySecondaryContainer,
            trailingPrimaryContainer.visibility == View.VISIBLE
                    || trailingSecondaryContainer.visibility == View.VISIBLE
        )
        // Trailing row changes also affect whether the trailing icon keeps its bottom anchor.
        resetUIAlignment()
    }

    /**
     * Sets the trailing primary text color resource.
     */
    fun setTrailingPrimaryTextColor(@ColorInt textColor: Int) {
        (
                if (textColor != 0) textColor
                else null
                )
            ?.let {
                trailingPrimaryTextView.setTextColor(it)
            }


    }

    /**
     * Set the trailing primary text's content description.
     */
    fun setTrailingPrimaryTextContentDescription(contentDescription: String?) {
        trailingPrimaryTextView.contentDescription = contentDescription
    }

    /**
     * Sets the trailing secondary container layout to the passed custom layout.
     */
    fun setTrailingSecondaryCustomLayout(customLayout: Int?) {
        // Null and 0 both skip inflation, as in the other custom-layout setters.
        val customLayoutRes = if (customLayout != 0) customLayout else null
        customLayoutRes?.let {
            LayoutInflater.from(context).inflate(
                it,
                trailingSecondaryContainer
            )
            // Again uses the last child, so earlier children of the container do not affect which
            // view is stored.
            trailingSecondaryCustomView =
                trailingSecondaryContainer.getChildAt(trailingSecondaryContainer.childCount - 1)
            setVisibilityVisibleOrGone(trailingSecondaryContainer, true)
            setVisibilityVisibleOrGone(trailingPrimarySecondaryContainer, true)
            resetUIAlignment()
        }
    }

    /**
     * Set the text appearance to the trailing secondary text.
     */
    fun setTrailingSecondaryTexAppearance(textAppearance: Int?) {
        textAppearance?.let { TextViewCompat.setTextAppearance(trailingSecondaryTextView, it) }
    }

    /**
     * Set the trailing secondary text view value.
     */
    fun setTrailingSecondaryText(text: String?) {
        // With both trailing rows shown, isDoubleRows is true and the trailing icon loses its
        // bottom anchor.
        trailingSecondaryTextView.text = text
        setVisibilityVisibleOrGone(trailingSecondaryTextView, !text.isNullOrEmpty())
        setVisibilityVisibleOrGone(
            trailingSecondaryContainer,
            !text.isNullOrEmpty() || trailingSecondaryCustomView != null
        )
        setVisibilityVisibleOrGone(
            trailingPrimarySecondaryContainer, trailingPrimaryContainer.visibility
                    == View.VISIBLE || trailingSecondaryContainer.visibility == View.VISIBLE
        )
        resetUIAlignment()
    }

    /**
     * Sets the trailing secondary text color resource.
     */
    fun setTrailingSecondaryTextColor(@ColorInt textColor: Int) {
        (
                if (textColor != 0) textColor
                else null)
            ?.let {
                trailingSecondaryTextView.setTextColor(it)
            }
    }

    /**
     * Set the trailing secondary text's content description.
     */
    fun setTrailingSecondaryTextContentDescription(contentDescription: String?) {
        trailingSecondaryTextView.contentDescription = contentDescription
    }

    /**
     * Sets the leading primary text view text color state list.
     */
    fun setLeadingPrimaryTextColor(textColor: ColorStateList?) {
        // The ColorStateList overloads ignore null and, unlike the Int overloads, can apply any
        // color, including transparent.
        textColor?.let(leadingPrimaryTextView::setTextColor)
    }

    /**
     * Sets the leading text view secondary color state list.
     */
    fun setLeadingSecondaryTextColor(textColor: ColorStateList?) {
        textColor?.let(leadingSecondaryTextView::setTextColor)
    }

    /**
     * Sets the leading text view text color state list.
     */
    fun setLeadingTextColor(textColor: ColorStateList?) {
        textColor?.let(leadingTextView::setTextColor)
    }

    /**
     * Sets the trailing primary text view text color state list.
     */
    fun setTrailingPrimaryTextColor(textColor: ColorStateList?) {
        textColor?.let(trailingPrimaryTextView::setTextColor)
    }

    /**
     * Sets the trailing secondary text view text color state list.
     */
    fun setTrailingSecondaryTextColor(textColor: ColorStateList?) {
        textColor?.let(trailingSecondaryTextView::setTextColor)
    }

    /**
     * Sets the leading icon view drawable
     */
    fun setLeadingIconDrawable(drawable: Drawable?) {
        // A null drawable clears and hides the icon.
        leadingIconView.setImageDrawable(drawable)
        setVisibilityVisibleOrGone(leadingIconView, drawable != null)
        // Same rule as the resource overload: the container shows if either the icon or a
        // non-empty leading text remains.
        setVisibilityVisibleOrGone(
            leadingContainer, drawable != null || (leadingTextView
                .text != null && leadingTextView.text.isNotEmpty())
        )
    }

    /**
     * Sets the leading icon view drawable tint.
     */
    fun setLeadingIconTint(drawableTintColor: ColorStateList?) {
        // A null tint list keeps the current tint rather than clearing it.
        drawableTintColor?.let {
            ImageViewCompat.setImageTintList(leadingIconView, it)
        }
    }

    /**
     * Sets the trailing icon view drawable
     */
    fun setTrailingIconDrawable(drawable: Drawable?) {
        // As with the resource overload, nothing happens unless the item is INTERACTIVE and a
        // drawable is given.
        if (componentAttributes.listItemType == ListItemTypes.INTERACTIVE && drawable != null) {
            trailingIconView.setImageDrawable(drawable)
            setVisibilityVisibleOrGone(trailingIconView, true)
            resetUIAlignment()
        }
    }
}
