/*
 * The three select field states; their declaration order matches the indices that
 * getSumUpSelectStateFromIndex accepts.
 */
package com.fenvevo.designlib.circuitui.models

enum class SumUpSelectFieldState {
    DEFAULT,
    DISABLED,
    ERROR,
}
