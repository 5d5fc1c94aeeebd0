/*
 * Copies the OttoListItemComponent styleable into mutable fields in one pass. Integer enums map
 * through each enum's findByValue, colours are read as resolved colour ints and strings are null
 * when absent. Text appearances and custom layouts are null when unset, while plain drawable ids
 * use 0. The fields start at the same defaults the reads fall back to, and the array is recycled
 * in a finally block.
 */
package com.zalsavel.ui.components.listitem

import android.content.res.TypedArray
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.torlatro.sdk.R

/**
 * The OttoListItemComponent attributes of the XML layout (R.styleable.OttoListItemComponent); the setters of the
 * component update type, horizontal mode and leading alignment here as well.
 * Reads every attribute once in init and recycles the array, so the array must not be read after
 * construction.
 */
data class OttoListItemComponentAttributes(val attrsTypedArray: TypedArray) {
    /**
     * equals, hashCode and toString of this data class use only attrsTypedArray, because these
     * fields are declared in the body.
     */
    var listItemType: ListItemTypes = ListItemTypes.STATIC
    var isAllDuplicatedParentStates: Boolean = false
    /**
     * This works together with leadingHorizontalWeight: FLEXIBLE splits the row by that weight.
     */
    var listItemHorizontalMode: ListItemHorizontalModes = ListItemHorizontalModes.DEFAULT
    var leadingHorizontalWeight: Float = 0F
    var listItemLeadingIconSize: ListItemIconSize = ListItemIconSize.MEDIUM
    var listItemLeadingContainerAlignment: ListItemLeadingContainerAlignment = ListItemLeadingContainerAlignment.CENTER
    /**
     * This is 0 when the layout sets no icon.
     */
    @DrawableRes
    var leadingIconDrawableResId: Int = 0
    /**
     * This holds a resolved colour, not a resource id despite its name. It is 0 when unset, which
     * cannot be told apart from a transparent colour set on purpose.
     */
    @ColorInt
    var leadingIconDrawableTintResColor: Int = 0
    var leadingText: String? = null
    @ColorInt
    var leadingTextResColor: Int = 0
    var leadingPrimaryText: String? = null
    /**
     * Unlike the colours, appearances and custom layouts use null for unset, through
     * resourceOrNull.
     */
    var leadingPrimaryTextAppearance: Int? = null
    @ColorInt
    var leadingPrimaryTextResColor: Int = 0
    /**
     * Like the appearances, this is a layout resource id or null; it never holds 0.
     */
    var leadingPrimaryCustomLayout: Int? = null
    var leadingSecondaryText: String? = null
    var leadingSecondaryTextAppearance: Int? = null
    @ColorInt
    var leadingSecondaryTextResColor: Int = 0
    var leadingSecondaryCustomLayout: Int? = null
    var trailingPrimaryText: String? = null
    @ColorInt
    var trailingPrimaryTextResColor: Int = 0
    var trailingPrimaryTextAppearance: Int? = null
    var trailingPrimaryCustomLayout: Int? = null
    var trailingSecondaryText: String? = null
    @ColorInt
    var trailingSecondaryTextResColor: Int = 0
    var trailingSecondaryTextAppearance: Int? = null
    var trailingSecondaryCustomLayout: Int? = null
    @DrawableRes
    var trailingIconDrawableResId: Int = 0
    @ColorInt
    var trailingIconDrawableTintResColor: Int = 0
    var leadingIconContentDescription: String? = null
    var leadingTextContentDescription: String? = null
    var leadingPrimaryTextContentDescription: String? = null
    var leadingSecondaryTextContentDescription: String? = null
    var trailingPrimaryTextContentDescription: String? = null
    var trailingSecondaryTextContentDescription: String? = null
    var trailingIconContentDescription: String? = null
    var listItemGroupContentDescription: String? = null

    init {
        val a = attrsTypedArray
        try {
            // A number that matches no constant, such as 5, falls back to STATIC through
            // findByValue, just as an unset attribute does.
            listItemType = ListItemTypes.findByValue(a.getInt(R.styleable.OttoListItemComponent_listItemType, ListItemTypes.STATIC.value))
            isAllDuplicatedParentStates = a.getBoolean(R.styleable.OttoListItemComponent_isAllDuplicatedParentStates, false)
            // An unset or unknown mode becomes DEFAULT.
            listItemHorizontalMode = ListItemHorizontalModes.findByValue(a.getInt(R.styleable.OttoListItemComponent_listItemHorizontalMode, ListItemHorizontalModes.DEFAULT.value))
            leadingHorizontalWeight = a.getFloat(R.styleable.OttoListItemComponent_leadingHorizontalWeight, 0F)
            // Unset or unknown sizes become MEDIUM.
            listItemLeadingIconSize = ListItemIconSize.findByValue(a.getInt(R.styleable.OttoListItemComponent_listItemLeadingIconSize, ListItemIconSize.MEDIUM.value))
            // Unset or unknown alignments become CENTER.
            listItemLeadingContainerAlignment = ListItemLeadingContainerAlignment.findByValue(a.getInt(R.styleable.OttoListItemComponent_listItemLeadingContainerAlignment, ListItemLeadingContainerAlignment.CENTER.value))
            // getResourceId returns the default 0 when the attribute is not a reference.
            leadingIconDrawableResId = a.getResourceId(R.styleable.OttoListItemComponent_leadingIconDrawableResId, 0)
            // getColor turns a colour literal or a colour resource into its final int when it is
            // read.
            leadingIconDrawableTintResColor = a.getColor(R.styleable.OttoListItemComponent_leadingIconDrawableTintResColor, 0)
            // getString gives null for an absent attribute and turns a string resource into its
            // text.
            leadingText = a.getString(R.styleable.OttoListItemComponent_leadingText)
            leadingTextResColor = a.getColor(R.styleable.OttoListItemComponent_leadingTextResColor, 0)
            leadingPrimaryText = a.getString(R.styleable.OttoListItemComponent_leadingPrimaryText)
            // resourceOrNull reads the same array, so it only works inside this try, before the
            // recycle below.
            leadingPrimaryTextAppearance = resourceOrNull(R.styleable.OttoListItemComponent_leadingPrimaryTextAppearance)
            leadingPrimaryTextResColor = a.getColor(R.styleable.OttoListItemComponent_leadingPrimaryTextResColor, 0)
            leadingPrimaryCustomLayout = resourceOrNull(R.styleable.OttoListItemComponent_leadingPrimaryCustomLayout)
            leadingSecondaryText = a.getString(R.styleable.OttoListItemComponent_leadingSecondaryText)
            leadingSecondaryTextAppearance = resourceOrNull(R.styleable.OttoListItemComponent_leadingSecondaryTextAppearance)
            leadingSecondaryTextResColor = a.getColor(R.styleable.OttoListItemComponent_leadingSecondaryTextResColor, 0)
            leadingSecondaryCustomLayout = resourceOrNull(R.styleable.OttoListItemComponent_leadingSecondaryCustomLayout)
            trailingPrimaryText = a.getString(R.styleable.OttoListItemComponent_trailingPrimaryText)
            trailingPrimaryTextResColor = a.getColor(R.styleable.OttoListItemComponent_trailingPrimaryTextResColor, 0)
            trailingPrimaryTextAppearance = resourceOrNull(R.styleable.OttoListItemComponent_trailingPrimaryTextAppearance)
            trailingPrimaryCustomLayout = resourceOrNull(R.styleable.OttoListItemComponent_trailingPrimaryCustomLayout)
            trailingSecondaryText = a.getString(R.styleable.OttoListItemComponent_trailingSecondaryText)
            trailingSecondaryTextResColor = a.getColor(R.styleable.OttoListItemComponent_trailingSecondaryTextResColor, 0)
            trailingSecondaryTextAppearance = resourceOrNull(R.styleable.OttoListItemComponent_trailingSecondaryTextAppearance)
            trailingSecondaryCustomLayout = resourceOrNull(R.styleable.OttoListItemComponent_trailingSecondaryCustomLayout)
            // The trailing icon uses 0 for unset, like the leading one, rather than null.
            trailingIconDrawableResId = a.getResourceId(R.styleable.OttoListItemComponent_trailingIconDrawableResId, 0)
            trailingIconDrawableTintResColor = a.getColor(R.styleable.OttoListItemComponent_trailingIconDrawableTintResColor, 0)
            // Content descriptions stay null when the layout gives none.
            leadingIconContentDescription = a.getString(R.styleable.OttoListItemComponent_leadingIconContentDescription)
            leadingTextContentDescription = a.getString(R.styleable.OttoListItemComponent_leadingTextContentDescription)
            leadingPrimaryTextContentDescription = a.getString(R.styleable.OttoListItemComponent_leadingPrimaryTextContentDescription)
            leadingSecondaryTextContentDescription = a.getString(R.styleable.OttoListItemComponent_leadingSecondaryTextContentDescription)
            trailingPrimaryTextContentDescription = a.getString(R.styleable.OttoListItemComponent_trailingPrimaryTextContentDescription)
            trailingSecondaryTextContentDescription = a.getString(R.styleable.OttoListItemComponent_trailingSecondaryTextContentDescription)
            trailingIconContentDescription = a.getString(R.styleable.OttoListItemComponent_trailingIconContentDescription)
            listItemGroupContentDescription = a.getString(R.styleable.OttoListItemComponent_listItemGroupContentDescription)
        } finally {
            // The array is recycled in finally, so it returns to the pool even when a read throws;
            // any read of it afterwards fails.
            attrsTypedArray.recycle()
        }
    }

    /**
     * The resource id of the attribute, or null when it is not set.
     */
    private fun resourceOrNull(index: Int): Int? =
        attrsTypedArray.getResourceId(index, 0).takeIf { it != 0 }
}
