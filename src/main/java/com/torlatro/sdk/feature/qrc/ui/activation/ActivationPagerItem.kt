package com.torlatro.sdk.feature.qrc.ui.activation

import androidx.annotation.StringRes
import com.zalsavel.ui.components.illustration.OttoIllustrationImages

/**
 * One pager page: a string resource for its text and an illustration for its image.
 */
class ActivationPagerItem(@StringRes val text: Int, val image: OttoIllustrationImages)
