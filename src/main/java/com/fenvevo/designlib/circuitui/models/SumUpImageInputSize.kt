package com.fenvevo.designlib.circuitui.models

import com.fenvevo.designlib.circuitui.R

/**
 * Enum class for image sizes.
 *
 * For each size, there's two dimensions associated that propagate to
 * [Int] properties for width/height and cta icon size respectively.
 */
internal enum class SumUpImageInputSize(
    val imageSize: Int,
    val iconSize: Int,
    internal val attributeValue: Int,
) {

    /**
     * Both sizes are dimen resource IDs, not pixel values, so they must be resolved through
     * Resources before measuring.
     */
    YOTTA(R.dimen.sumup_image_input_yotta_size, R.dimen.sumup_image_input_cta_icon_yotta_size, 0),
    GIGA(R.dimen.sumup_image_input_giga_size, R.dimen.sumup_image_input_cta_icon_giga_size, 1),
}
