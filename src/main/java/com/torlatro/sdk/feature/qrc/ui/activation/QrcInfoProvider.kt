/*
 * Declares a contract that supplies one string per QrcLinkType key, read through links.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

interface QrcInfoProvider {

    val links: Map<QrcLinkType, String>

    companion object {
    }
}
