/*
 * Header bar styles pairing an integer style value (0 to 2, equal to each ordinal) with a
 * navigation icon drawable and a string resource id for its content description.
 */
package com.fenvevo.designlib.circuitui.models

import androidx.annotation.DrawableRes
import com.fenvevo.designlib.circuitui.R

enum class SumUpHeaderBarStyle(
    internal val attributeValue: Int,
    @DrawableRes
    internal val navigationIcon: Int,
    internal val navigationContentDescription: Int
) {
    Navigational(
        attributeValue = 0,
        navigationIcon = R.drawable.sumup_ic_arrow_left_24,
        navigationContentDescription = R.string.circuit_navigationHeader_backButton_title
    ),
    Closable(
        attributeValue = 1,
        navigationIcon = R.drawable.sumup_ic_close_24,
        navigationContentDescription = R.string.circuit_navigationHeader_cancelButton_title
    ),
    /**
     * BackToHome shows a home icon but reuses the back-button title as its content description.
     */
    BackToHome(
        attributeValue = 2,
        navigationIcon = R.drawable.sumup_ic_home_24,
        navigationContentDescription = R.string.circuit_navigationHeader_backButton_title
    )
}
