/*
 * Bridges the legacy adapter's callback-based update check into a coroutine flow. It subscribes to
 * target-version and reader-exception events, then starts the check, and disposes both
 * subscriptions once the flow closes.
 */
package com.stripe.stripeterminal.adapter

import com.stripe.core.hardware.Optional
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.makers.ReaderSoftwareUpdateMaker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Observes the reader target version for a given [Reader] and converts the result to a
 * [ReaderSoftwareUpdate]. A reader exception emits `null`.
 */
internal fun BbposAdapterLegacy.checkTmsTargetVersionFlow(
    reader: Reader,
    operation: BbposAdapterLegacy.CheckForUpdateOperation
): Flow<ReaderSoftwareUpdate?> =
    callbackFlow {
        val updateListener =
            updateListener.readerTargetVersionObservable.subscribe {
                // A version event that arrives while no update check is in progress ends the flow
                // without emitting anything.
                if (operationInProgress !is BbposAdapterLegacy.CheckForUpdateOperation) {
                    close()
                    return@subscribe
                }

                when (it) {
                    is Optional.Present -> {
                        trySendBlocking(ReaderSoftwareUpdateMaker.create(reader, it.value))
                    }
                    is Optional.Absent -> {
                        // An absent version emits nothing and records the error on the operation
                        // instead, so a firstOrNull collector receives null after the close below.
                        operation.setException(
                            TerminalException(
                                TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                                "No target version returned"
                            )
                        )
                    }
                }

                // Only one version event is handled for each flow, and closing here ends
                // collection.
                close()
            }

        val readerExceptionListener =
            readerStatusListener.readerExceptionObservable.subscribe {
                trySendBlocking(null)
            }

        // The check starts only after both subscriptions exist, so a fast reply cannot arrive
        // unobserved.
        readerUpdateController.checkForUpdates()

        awaitClose {
            updateListener.dispose()
            readerExceptionListener.dispose()
        }
    }
