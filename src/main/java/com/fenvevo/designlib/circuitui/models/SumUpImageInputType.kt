package com.fenvevo.designlib.circuitui.models

import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

/**
 * Enum class for input types adjusting the placeholder appearance
 * and other relevant parameters.
 *
 * For each input type there's a [placeholder] drawable associated.
 */
internal enum class SumUpImageInputType(@DrawableRes val placeholder: Int, internal val attributeValue: Int) {

    /**
     * Values 0 to 2 match each entry's ordinal. Keep them unique when adding or reordering
     * entries.
     */
    OBJECT(R.drawable.sumup_image_input_object_placeholder, 0),
    IDENTITY_PROFILE(R.drawable.sumup_image_input_identity_profile_placeholder, 1),
    IDENTITY_BUSINESS(R.drawable.sumup_image_input_identity_business_placeholder, 2),
}
