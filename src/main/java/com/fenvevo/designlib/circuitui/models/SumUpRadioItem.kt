package com.fenvevo.designlib.circuitui.models

import android.view.View
import androidx.annotation.DrawableRes

/**
 * Single radio button item.
 *
 * @param id id of the item
 * @param title title of the item
 * @param description optional description of the item
 * @param selected whether the item is selected or not
 */
data class SumUpRadioItem(
    val id: String,
    val title: String,
    val description: String? = null,
    var selected: Boolean,
    @DrawableRes val trailingIconRes: Int,
    val trailingIconContentDescription: String?,
    val trailingIconClickedListener: (View, SumUpRadioItem) -> Unit,
) {
    /**
     * Builds an item with no trailing icon: resource id 0, no content description, and a listener
     * that does nothing.
     */
    constructor(
        id: String,
        title: String,
        description: String? = null,
        selected: Boolean,
    ) : this(
        id = id,
        title = title,
        description = description,
        selected = selected,
        trailingIconRes = 0,
        trailingIconContentDescription = null,
        trailingIconClickedListener = { _, _ -> },
    )
}
