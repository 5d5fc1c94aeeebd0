/*
 * HORIZONTAL and VERTICAL, whose ordinals 0 and 1 match the index lookup function.
 */
package com.fenvevo.designlib.circuitui.models

enum class SumUpContextualNavigationOrientation {
    HORIZONTAL,
    VERTICAL
}
