package com.zalsavel.ui.components.actionpanel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A list of options see [OttoActionPanelOption]
 */
@Parcelize
data class OttoActionPanelOptionList(val options: List<OttoActionPanelOption>) : Parcelable
