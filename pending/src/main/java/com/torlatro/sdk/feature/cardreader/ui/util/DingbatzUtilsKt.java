/*
 * Maps a card-type name string to the drawable resource id of its logo. A generic card symbol is
 * returned for null, "UNKNOWN" or any name that does not match.
 */
package com.torlatro.sdk.feature.cardreader.ui.util;

import com.torlatro.sdk.feature.cardreader.ui.R;

public abstract class DingbatzUtilsKt {
    /**
     * Matching is exact and case-sensitive, because a Java string switch compares with equals. For
     * example, "visa" in lowercase falls through to the generic symbol.
     */
    public static final int getDingbatForCardType(String receiver) {
        // The null check is required because switching on a null String throws
        // NullPointerException.
        if (receiver != null) {
            switch (receiver) {
                case "UNION_PAY":
                    return R.drawable.otto_icon_logos_unionpay_m;
                case "MASTERCARD":
                    return R.drawable.otto_icon_logos_mastercard_m;
                // The ELO_DEBIT, ELO and ELO_CREDIT cases all return the same drawable, so the
                // three variants show one logo.
                case "ELO_DEBIT":
                    return R.drawable.otto_icon_logos_elo_m;
                case "VISA_ELECTRON":
                    return R.drawable.otto_icon_logos_electron_m;
                case "ELO":
                    return R.drawable.otto_icon_logos_elo_m;
                case "JCB":
                    return R.drawable.otto_icon_logos_jcb_m;
                case "VISA":
                    return R.drawable.otto_icon_logos_visa_m;
                case "ELO_CREDIT":
                    return R.drawable.otto_icon_logos_elo_m;
                case "V_PAY":
                    return R.drawable.otto_icon_logos_vpay_m;
                // "UNKNOWN" returns the same symbol as the default branch, so removing this case
                // would not change the result.
                case "UNKNOWN":
                    return R.drawable.otto_icon_symbols_card_m;
                case "AMERICAN_EXPRESS":
                    return R.drawable.otto_icon_logos_amex_m;
                case "MAESTRO":
                    return R.drawable.otto_icon_logos_maestro_m;
                case "CARNET":
                    return R.drawable.otto_icon_logos_carnet_m;
                case "DINERS":
                    return R.drawable.otto_icon_logos_diners_m;
                default:
                    break;
            }
        }
        return R.drawable.otto_icon_symbols_card_m;
    }
}
