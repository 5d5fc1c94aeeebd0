/*
 * Declares what a side navigation setup supplies: nullable top and bottom icon drawable values,
 * contextual navigation items, and two visibility flags.
 */
package com.fenvevo.designlib.circuitui.models

import com.fenvevo.designlib.circuitui.components.SumUpContextualNavigation

interface SumUpTabletSideNavigationConfig {
    val bottomIconDrawable: Int?
    val topIconDrawable: Int?
    val menuItems: List<SumUpContextualNavigation.Item>
    val isBackChevronVisible: Boolean
    val isContextualNavigationVisible: Boolean
}
