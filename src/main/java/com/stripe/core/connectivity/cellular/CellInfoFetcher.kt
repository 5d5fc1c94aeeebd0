/*
 * Suspending lookup of a single Android CellInfo, which may return null.
 */
package com.stripe.core.connectivity.cellular

import android.telephony.CellInfo

internal interface CellInfoFetcher {
    suspend fun fetchCellInfo(): CellInfo?
}
