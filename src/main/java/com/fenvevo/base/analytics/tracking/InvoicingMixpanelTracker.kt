/*
 * Concrete MixpanelTracker that is built from a token and an Android context.
 */
package com.fenvevo.base.analytics.tracking

import android.content.Context

class InvoicingMixpanelTracker(
    token: String,
    context: Context,
) : MixpanelTracker(token, context)
