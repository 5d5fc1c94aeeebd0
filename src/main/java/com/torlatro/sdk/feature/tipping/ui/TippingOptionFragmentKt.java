/*
 * Holds the four view ids of the custom amount option buttons as a package-visible list, ordered
 * from option 1 to option 4.
 */
package com.torlatro.sdk.feature.tipping.ui;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class TippingOptionFragmentKt {

    static final List<Integer> OPTIONS_BUTTONS_ID =
            CollectionsKt.listOf(R.id.tipping_custom_amount_option_1, R.id.tipping_custom_amount_option_2, R.id.tipping_custom_amount_option_3,
                    R.id.tipping_custom_amount_option_4);
}
