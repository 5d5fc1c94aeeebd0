/*
 * Converts a cash register TSS DTO into the entity by copying only its version.
 */
package com.torlatro.sdk.core.user.shadow

import com.torlatro.android.entities.CashRegisterTss

class CashRegisterTssMapper {
    fun map(from: CashRegisterTssDto): CashRegisterTss {
        return CashRegisterTss(version = from.version)
    }
}
