/*
 * Closed set of flavours that ConfigProvider derives from the application id.
 */
package com.fenvevo.base.common.config

sealed class BuildFlavor {
    object Unknown : BuildFlavor()
    object Dev0 : BuildFlavor()
    object Kiwi : BuildFlavor()
    object Dodo : BuildFlavor()
}
