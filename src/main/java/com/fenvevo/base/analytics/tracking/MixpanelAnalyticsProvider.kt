/*
 * Injectable factory that builds a new invoicing tracker on every call, choosing the production or
 * staging token from isProduction.
 */
package com.fenvevo.base.analytics.tracking

import android.content.Context

import javax.inject.Inject

class MixpanelAnalyticsProvider @Inject constructor() {
    fun getMixpanelInvoicingInstance(isProduction: Boolean, context: Context): InvoicingMixpanelTracker =
        InvoicingMixpanelTracker(getInvoicingMixpanelToken(isProduction), context)
}
