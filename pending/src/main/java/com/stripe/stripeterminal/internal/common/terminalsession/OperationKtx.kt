/*
 * Helpers that check for a connected reader and combine Operations into a CompositeOperation.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.TerminalStatusManager

internal fun TerminalStatusManager.requireConnectedReader() {
    // When activeReader is null, requireNotNull runs this lambda, which throws TerminalException
    // before any IllegalArgumentException is built.
    requireNotNull(activeReader) {
        throw TerminalException(
            TerminalErrorCode.NOT_CONNECTED_TO_READER,
            "No active reader"
        )
    }
}

internal operator fun Operation.plus(other: Operation): CompositeOperation {
    return listOf(this, other).toCompositeOperation()
}

internal fun List<Operation>.toCompositeOperation(): CompositeOperation {
    // For example, a list of one plain operation and one TerminalCancelable gives Cancelable, and
    // an empty list gives NonCancelable.
    val cancelable = any { it is TerminalCancelable }
    return if (cancelable) {
        CompositeOperation.Cancelable(this)
    } else {
        CompositeOperation.NonCancelable(this)
    }
}

/**
 * Uses each element's member name (its class simple name by default), giving for example "A + B".
 */
internal val List<Operation>.name
    get() =
        joinToString(separator = " + ") { operation ->
            operation.name
        }
