package com.zalsavel.ui.components.actionpanel

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 * Options to be displayed on an OttoActionPanel.
 */
@Parcelize
data class OttoActionPanelOption(
    val optionLabel: String,
    @DrawableRes val optionIconResId: Int? = null,
    val optionContentDescription: String,
    val optionIsDestructive: Boolean = false
) : Parcelable
