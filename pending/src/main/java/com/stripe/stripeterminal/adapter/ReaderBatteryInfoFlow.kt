/*
 * Turns the asynchronous battery-info request into a flow that emits the converted info, or null
 * on a reader exception or a busy signal. All three subscriptions are disposed when the flow
 * closes.
 */
package com.stripe.stripeterminal.adapter

import com.stripe.stripeterminal.external.models.ReaderBatteryInfo
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun BbposAdapterLegacy.readerBatteryInfoFlow(): Flow<ReaderBatteryInfo?> =
    callbackFlow {
        val batteryInfoListener =
            readerStatusListener.readerBatteryInfoObservable.subscribe {
                trySendBlocking(ReaderBatteryInfo.fromReaderInfo(it))
                // Only a successful reading closes the flow. Null emissions leave it open, so
                // callers take just the first value.
                close()
            }
        val exceptionListener =
            readerStatusListener.readerExceptionObservable.subscribe {
                trySendBlocking(null)
            }
        val busyListener =
            readerStatusListener.readerDeviceBusyObservable.subscribe {
                // Busy signals count only while a battery request is the operation in progress.
                if (operationInProgress is BbposAdapterLegacy.RequestReaderBatteryInfoOperation) {
                    trySendBlocking(null)
                }
            }

        readerInfoController.requestReaderBatteryInfo()

        awaitClose {
            batteryInfoListener.dispose()
            exceptionListener.dispose()
            busyListener.dispose()
        }
    }
