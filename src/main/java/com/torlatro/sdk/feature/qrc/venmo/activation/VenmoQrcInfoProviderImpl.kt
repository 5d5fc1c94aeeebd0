/*
 * Supplies QrcInfoProvider links for Venmo by reading URLs from Android string resources.
 */
package com.torlatro.sdk.feature.qrc.venmo.activation

import android.content.Context

import com.torlatro.sdk.feature.qrc.ui.activation.QrcLinkType
import com.torlatro.sdk.feature.qrc.venmo.R

internal class VenmoQrcInfoProviderImpl(private val context: Context) : VenmoQrcInfoProvider {

    /**
     * Builds a fresh single-entry map on each read, so only READ_MORE is present and any other
     * QrcLinkType lookup yields null.
     */
    override val links: Map<QrcLinkType, String>
        get() = mapOf(QrcLinkType.READ_MORE to readMoreUrl)

    /**
     * Resolved through the context on every access rather than cached at construction.
     */
    private val readMoreUrl: String
        get() = context.getString(R.string.venmo_qrc_url_read_more_us)
}
