/*
 * Suspends until the deferred holds a barcode-scan response, then returns it or rethrows its
 * exception.
 */
package com.stripe.stripeterminal.appsondevices

import com.stripe.proto.api.sdk.ScanBarcodeResponse
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitScanBarcodeResponse(
    deferred: CompletableDeferred<ScanBarcodeResponse>,
): ScanBarcodeResponse = deferred.await()
