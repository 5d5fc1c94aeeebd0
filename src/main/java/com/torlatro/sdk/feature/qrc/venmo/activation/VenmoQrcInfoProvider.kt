/*
 * Declares the Venmo-specific QrcInfoProvider type, with a companion object for factory
 * extensions.
 */
package com.torlatro.sdk.feature.qrc.venmo.activation

import com.torlatro.sdk.feature.qrc.ui.activation.QrcInfoProvider

interface VenmoQrcInfoProvider : QrcInfoProvider {
    companion object
}
