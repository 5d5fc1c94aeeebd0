/*
 * Wraps a mutable list of SelectOption so the whole list parcels together.
 */
package com.zalsavel.ui.components.selectcomponent

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectOptionList(var selectOptions: List<SelectOption>) : Parcelable {
}
