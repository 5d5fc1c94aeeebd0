/*
 * Lists the build variants that ConfigProvider.buildFlavor chooses from by matching substrings of
 * the application id, with Production as the fallback.
 */
package com.fenvevo.core.system.config

sealed interface BuildFlavor {
    data object Production : BuildFlavor
    data object Dev0 : BuildFlavor
    data object Kiwi : BuildFlavor
    data object Dodo : BuildFlavor
    data object Phoenix : BuildFlavor
    data object Alpha : BuildFlavor
}
