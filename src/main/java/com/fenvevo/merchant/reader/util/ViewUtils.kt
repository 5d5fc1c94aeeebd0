package com.fenvevo.merchant.reader.util

import android.text.TextUtils
import android.view.View
import java.util.Locale

object ViewUtils {
    /**
     * Whether the current locale is written right to left, so views laid out by hand mirror.
     */
    @JvmStatic
    fun isLayoutDirectionRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
