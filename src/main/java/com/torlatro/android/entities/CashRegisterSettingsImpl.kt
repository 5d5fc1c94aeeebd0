/*
 * Data class behind CashRegisterSettings, so two instances are equal exactly when their tss values
 * are equal.
 */
package com.torlatro.android.entities

internal data class CashRegisterSettingsImpl(override val tss: TssOptInOut) : CashRegisterSettings
