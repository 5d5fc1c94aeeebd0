/*
 * Parcelable data for one selectable row; state is mutable so the adapter can change selection in
 * place, and each option gets a random UUID unless one is passed.
 */
package com.zalsavel.ui.components.select

import android.os.Parcelable

import androidx.annotation.DrawableRes

import java.util.UUID

import kotlinx.parcelize.Parcelize

@Parcelize
data class OttoSelectOption(
    val name: String,
    val description: String?,
    @param:DrawableRes val iconResId: Int?,
    var state: OttoSelectOptionState? = OttoSelectOptionState.DEFAULT,
    val uuid: UUID = UUID.randomUUID()
) : Parcelable
