/*
 * Two-value enum, PRIMARY or SECONDARY, carrying no data or behaviour of its own.
 */
package com.fenvevo.designlib.circuitui.models

enum class SingleActionModal {
    PRIMARY,
    SECONDARY
}
