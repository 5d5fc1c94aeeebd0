/*
 * Adds to the header view's resources one string resource id, for the activated announcement.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import androidx.annotation.StringRes

interface ActivationFragmentResources : ActivationBottomSheetHeaderView.ViewResources {
    @get:StringRes
    val activatedAnnouncement: Int
}
