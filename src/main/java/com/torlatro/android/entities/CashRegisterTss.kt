/*
 * A cash register tss is described by its version alone; calling the companion like a constructor
 * returns the internal implementation.
 */
package com.torlatro.android.entities

interface CashRegisterTss {
    val version: TssVersion

    companion object : (TssVersion) -> CashRegisterTss {
        override operator fun invoke(version: TssVersion): CashRegisterTss = CashRegisterTssImpl(version)
    }
}
