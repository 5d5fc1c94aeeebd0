/*
 * Two payment method groups, each with a fixed int code: 0 for recommended and 1 for other.
 */
package com.s.kp;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentMethodGroup {
    RECOMMENDED(0),
    OTHER(1);

    private static final EnumEntries<PaymentMethodGroup> entries = EnumEntriesKt.enumEntries(values());
    private final int code;

    PaymentMethodGroup(int code) {
        this.code = code;
    }
}
