/*
 * Pairs a key type with an integer value.
 */
package com.torlatro.sdk.feature.tipping.ui.keypad

import com.torlatro.sdk.feature.tipping.core.KeyPadType

class KeyPad(val type: KeyPadType, val value: Int) {
    constructor(value: Int) : this(KeyPadType.RAW, value)
    /**
     * Type-only keys get value 0.
     */
    constructor(keyPadType: KeyPadType) : this(keyPadType, 0)
}
