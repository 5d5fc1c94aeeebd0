/*
 * Lists the button size variants. Each one names the dimension resources that OttoButton.setType
 * reads for minimum height, text size and line height.
 */
package com.zalsavel.ui.components.button

import androidx.annotation.DimenRes
import com.torlatro.sdk.R

enum class OttoButtonTypes(@DimenRes val minHeight: Int, @DimenRes val textSize: Int, @DimenRes val lineHeight: Int) {
    DEFAULT(R.dimen.button_min_height_default, R.dimen.button_text_size_default, R.dimen.button_line_height_default),
    SMALL(R.dimen.button_min_height_small, R.dimen.button_text_size_small, R.dimen.button_line_height_small),
    COMPACT(R.dimen.button_min_height_compact, R.dimen.button_text_size_compact, R.dimen.button_line_height_compact),
}
