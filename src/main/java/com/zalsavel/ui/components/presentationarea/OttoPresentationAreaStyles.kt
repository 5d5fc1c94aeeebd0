/*
 * Maps the integer pa_styles attribute values 0 to 5 to background colour resources, and
 * findByValue returns DEFAULT for any integer with no matching entry.
 */
package com.zalsavel.ui.components.presentationarea

import androidx.annotation.ColorRes
import com.torlatro.sdk.R

enum class OttoPresentationAreaStyles(val value: Int, @ColorRes val colorRes: Int) {
    DEFAULT(0, R.color.backgroundGroupedPrimary),
    INFO(1, R.color.backgroundInfo),
    SUCCESS(2, R.color.backgroundSuccess),
    HIGHLIGHT(3, R.color.backgroundHighlight),
    WARNING(4, R.color.backgroundWarning),
    ERROR(5, R.color.backgroundError);

    companion object {
        fun findByValue(value: Int) = OttoPresentationAreaStyles.values().find { it.value == value } ?: DEFAULT
    }
}
