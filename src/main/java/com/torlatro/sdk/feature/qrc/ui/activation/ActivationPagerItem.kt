package com.torlatro.sdk.feature.qrc.ui.activation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One pager page: a string resource for its text and a drawable resource for its image.
 */
class ActivationPagerItem(@StringRes val text: Int, @DrawableRes val image: Int)
