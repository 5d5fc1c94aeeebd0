/*
 * Maps the Compose-facing gravity choice onto TabLayout's integer gravity constants.
 */
package com.fenvevo.designlib.circuitui.compose.component

import com.google.android.material.tabs.TabLayout

enum class TabsGravity(val value: Int) {
    Start(TabLayout.GRAVITY_START),
    Center(TabLayout.GRAVITY_CENTER),
}
