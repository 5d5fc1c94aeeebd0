/*
 * Parcelable wrapper that carries a whole mutable list of select options as one parcel.
 */
package com.zalsavel.ui.components.select

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class OttoSelectOptionList(var selectOptions: MutableList<OttoSelectOption>) : Parcelable
