/*
 * Holds the data for one What's New page, with every visible string given as a resource id.
 */
package com.zalsavel.ui.components.whatsnew

import androidx.annotation.StringRes
import com.zalsavel.ui.components.illustration.OttoIllustrationImages

/**
 * A null resource id leaves that button text or content description as the layout sets it.
 */
internal data class OttoWhatsNewItem(
    val id: String,
    val illustrationImage: OttoIllustrationImages,
    @StringRes val titleTextResId: Int,
    @StringRes val descriptionTextResId: Int,
    @StringRes val ctaTextResId: Int? = null,
    val ctaType: OttoWhatsNewItemActionType,
    @StringRes val illustrationContentDescriptionResId: Int? = null,
    @StringRes val ctaContentDescriptionResId: Int? = null,
)
