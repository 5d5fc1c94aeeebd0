/*
 * Cash register settings carry a single tss opt-in value, and the companion works as a function
 * that builds the internal implementation.
 */
package com.torlatro.android.entities

interface CashRegisterSettings {
    val tss: TssOptInOut

    companion object : (TssOptInOut) -> CashRegisterSettings {
        override operator fun invoke(tss: TssOptInOut): CashRegisterSettings = CashRegisterSettingsImpl(tss)
    }
}
