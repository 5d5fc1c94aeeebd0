/*
 * Holds one selectable option with a name, optional description and icon, parcelable so it can
 * travel between Android components.
 */
package com.zalsavel.ui.components.selectcomponent

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize
import java.util.UUID

/**
 * Each construction without a uuid gets a fresh random one.
 */
@Parcelize
data class SelectOption(
        val name: String,
        val description: String?,
        @DrawableRes val iconResId: Int?,
        var state: SelectOptionState? = SelectOptionState.DEFAULT,
        val uuid: UUID = UUID.randomUUID()
) : Parcelable
