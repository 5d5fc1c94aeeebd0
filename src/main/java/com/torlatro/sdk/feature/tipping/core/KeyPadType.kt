/*
 * Five keypad key kinds; declaration order fixes each constant's ordinal.
 */
package com.torlatro.sdk.feature.tipping.core

enum class KeyPadType {
    RAW,
    BACK,
    DOUBLE_ZERO,
    DECIMAL,
    ADD
}
