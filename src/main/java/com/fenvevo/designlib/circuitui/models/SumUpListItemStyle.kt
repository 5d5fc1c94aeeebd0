/*
 * Ties each list item style to a background drawable and the integer attribute value that selects
 * it.
 */
package com.fenvevo.designlib.circuitui.models

import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

enum class SumUpListItemStyle(@DrawableRes internal val background: Int, internal val attributeValue: Int) {

    Plain(R.drawable.sumup_list_item_background, 0),
    Inset(R.drawable.sumup_list_item_inset_style_background, 1)
}
