/*
 * Lists the colour styles an illustration can use, each pairing an attribute value with a theme
 * style resource.
 */
package com.zalsavel.ui.components.illustration

import com.torlatro.sdk.R

enum class OttoIllustrationStyles(val value: Int, val styleRes: Int) {

    /**
     * DEFAULT's value 0 is also the attribute default OttoIllustrationAttr passes, since its style
     * field starts as DEFAULT.
     */
    DEFAULT(
        0,
        R.style.OttoIllustrationImageColorKeysStyle_Default,
    ),
    MAGNETIC(
        1,
        R.style.OttoIllustrationImageColorKeysStyle_Magnetic,
    ),
    LILAC(
        2,
        R.style.OttoIllustrationImageColorKeysStyle_Lilac,
    ),
    TURMERIC(
        3,
        R.style.OttoIllustrationImageColorKeysStyle_Turmeric,
    ),
    MINT(
        4,
        R.style.OttoIllustrationImageColorKeysStyle_Mint,
    ),
    SALMON(
        5,
        R.style.OttoIllustrationImageColorKeysStyle_Salmon,
    );

    companion object {
        /**
         * Matches on value, not ordinal, so reordering entries does not change which value selects
         * which style. Unknown values return DEFAULT, never null.
         */
        fun findByValue(value: Int) = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
