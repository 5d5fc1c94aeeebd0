/*
 * Reports whether PayPal QRC checkout is enabled, treating missing settings at any level as
 * disabled.
 */
package com.zalsavel.android.qrc.activation

import com.zalsavel.android.auth.model.OrganizationSettings

object PayPalQrcCheckoutEnabled : (OrganizationSettings?) -> Boolean {
    override fun invoke(settings: OrganizationSettings?): Boolean {
        return settings?.payPalQrcSettings?.isCheckoutEnabled ?: false
    }
}
