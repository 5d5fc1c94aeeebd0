// Stands in for the top-level PanelState enum of the Kotlin fork of the sliding up panel library.
package com.sothree.slidinguppanel

enum class PanelState {
    EXPANDED,
    COLLAPSED,
}
