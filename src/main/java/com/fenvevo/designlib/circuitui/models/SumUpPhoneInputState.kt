/*
 * Four phone input states; unlike the other enums here, it carries no attribute values.
 */
package com.fenvevo.designlib.circuitui.models

internal enum class SumUpPhoneInputState() {
    DEFAULT,
    LOCKED,
    DISABLED,
    READ_ONLY,
}
