package com.stripe.giftcards

import androidx.annotation.RestrictTo
import kotlin.text.equals

/**
 * Gift card provider brands
 */
public enum class GiftCardBrand {

    /**
     * Unknown brand.
     *
     * This should never constructed by user, only returned from [fromName]
     *
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    UNKNOWN,

    /**
     * Stored Value Solutions
     */
    SVS,

    /**
     * Givex
     */
    GIVEX,

    /**
     * Fiserv
     */
    FISERV_VALUELINK;

    public companion object {
        /**
         * Matches the constant name ignoring case, so "givex" gives GIVEX; a name with no match
         * returns null rather than UNKNOWN.
         */
        public fun fromName(name: String): GiftCardBrand? =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
