/*
 * Maps each What's New variant to card and dot color resources plus a matching illustration style,
 * and picks a variant from an integer either by cycling or by exact ordinal.
 */
package com.zalsavel.ui.components.whatsnew

import androidx.annotation.ColorRes
import com.zalsavel.ui.components.illustration.OttoIllustrationStyles
import com.torlatro.sdk.R

enum class OttoWhatsNewStyles(
    @ColorRes
    val cardColor: Int,
    @ColorRes
    val dotColor: Int,
    val illustrationStyles: OttoIllustrationStyles
) {
    MAGNETIC(
        cardColor = R.color.backgroundInfo,
        dotColor = R.color.borderInfo,
        illustrationStyles = OttoIllustrationStyles.MAGNETIC
    ),
    LILAC(
        cardColor = R.color.backgroundHighlight,
        dotColor = R.color.borderAction,
        illustrationStyles = OttoIllustrationStyles.LILAC
    ),
    MINT(
        cardColor = R.color.backgroundSuccess,
        dotColor = R.color.borderSuccess,
        illustrationStyles = OttoIllustrationStyles.MINT
    ),
    DEFAULT(
        cardColor = R.color.backgroundGroupedSecondary,
        dotColor = R.color.borderForm,
        illustrationStyles = OttoIllustrationStyles.DEFAULT
    );

    companion object {

        /**
         * Wraps the index modulo the four entries, so 5 gives ordinal 1, LILAC; a negative index
         * leaves a negative remainder that matches no ordinal, so DEFAULT is returned.
         */
        fun findByIndex(index: Int): OttoWhatsNewStyles {
            val styles = OttoWhatsNewStyles.values()
            val styleIndex = index % styles.size
            return styles.find { it.ordinal == styleIndex } ?: DEFAULT
        }

        /**
         * Does no wrapping: only 0 to 3 match an entry, and any other value yields DEFAULT.
         */
        fun findByValue(value: Int): OttoWhatsNewStyles {
            val styles = OttoWhatsNewStyles.values()
            return styles.find { it.ordinal == value } ?: DEFAULT
        }
    }
}
