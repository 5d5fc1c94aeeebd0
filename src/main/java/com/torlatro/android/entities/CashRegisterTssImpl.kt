/*
 * Data class behind CashRegisterTss; equality and hashing depend only on the version.
 */
package com.torlatro.android.entities

internal data class CashRegisterTssImpl(override val version: TssVersion) : CashRegisterTss
