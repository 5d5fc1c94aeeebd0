/*
 * Maps transaction types to a two-character code and an integer code, and looks types up by the
 * integer through a map filled once when the enum class initializes.
 */
package com.sylatix.terminalsdk.objects;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TransactionType {

    TRANSACTION_TYPE_UNATTENDED_CASH("01", 0x00000001),
    TRANSACTION_TYPE_PURCHASE("00", 0x000000), //vendita
    TRANSACTION_TYPE_CASH_DISBURSEMENT("17", 0x0000017),
    TRANSACTION_TYPE_PURCHASE_WITH_CASHBACK("09", 0x00000009), //vendita + prelievo
    TRANSACTION_TYPE_REFUND("20", 0x00000020), //accredito
    TRANSACTION_TYPE_88("88", 0x00000088),
    TRANSACTION_TYPE_CASH_DEPOSIT("21", 0x00000021),
    TRANSACTION_TYPE_12("12", 0x00000012),
    TRANSACTION_TYPE_INQUIRY("30", 0x00000030),
    TRANSACTION_TYPE_BALANCE_INQUIRY("31", 0x00000031), //Richiesta saldo
    TRANSACTION_TYPE_TRANSFER("40", 0x00000040),
    TRANSACTION_TYPE_PAYMENT("50", 0x00000050),
    TRANSACTION_TYPE_ADMINISTRATIVE("93", 0x00000093),
    TRANSACTION_TYPE_PINUNBLOCK("91", 0x00000091),
    TRANSACTION_TYPE_PINCHANGE("92", 0x00000092);

    private final String code;
    private final int intCode;
    /**
     * Raw map keyed by boxed Integer; all 15 int codes are distinct, so no entry overwrites
     * another.
     */
    private static final Map typesByIntCode= new HashMap();

    TransactionType(final String code, final int intCode) {
        this.code = code;
        this.intCode = intCode;
    }

    static {
        // Runs after all constants exist, so every type is registered before get() can be called
        // from outside.
        for (TransactionType type : EnumSet.allOf(TransactionType.class)) {
            typesByIntCode.put(type.getIntCode(), type);
        }
    }

    /**
     * Returns null for an unknown code. The int codes are hex literals, so get(0x31) finds
     * BALANCE_INQUIRY while get(31), which is 0x1F, finds nothing.
     */
    public final static TransactionType get(int intCode) {
        return (TransactionType) typesByIntCode.get(intCode);
    }

    public final String getCode() {
        return code;
    }

    public final int getIntCode() {
        return intCode;
    }
}
