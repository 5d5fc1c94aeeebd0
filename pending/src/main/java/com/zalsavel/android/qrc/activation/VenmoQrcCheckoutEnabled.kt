/*
 * Reports whether Venmo QRC checkout is enabled, treating missing settings at any level as
 * disabled.
 */
package com.zalsavel.android.qrc.activation

import com.zalsavel.android.auth.model.OrganizationSettings

object VenmoQrcCheckoutEnabled : (OrganizationSettings?) -> Boolean {
    override fun invoke(settings: OrganizationSettings?): Boolean {
        return settings?.venmoQrcSettings?.isCheckoutEnabled ?: false
    }
}
