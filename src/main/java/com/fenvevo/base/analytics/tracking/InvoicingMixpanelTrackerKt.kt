/*
 * Picks the invoicing Mixpanel token by environment: the production constant when isProduction is
 * true, otherwise the staging one.
 */
package com.fenvevo.base.analytics.tracking

fun getInvoicingMixpanelToken(isProduction: Boolean): String {
    return if (isProduction) MIXPANEL_INVOICING_TOKEN_PROD else MIXPANEL_INVOICING_TOKEN_STAGE
}

const val MIXPANEL_INVOICING_TOKEN_STAGE = "YOUR_MIXPANEL_INVOICING_STAGE_TOKEN"
const val MIXPANEL_INVOICING_TOKEN_PROD = "YOUR_MIXPANEL_INVOICING_PROD_TOKEN"
