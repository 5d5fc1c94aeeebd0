/*
 * The contract every unit of terminal work implements: run, completion, outcome hooks and
 * metadata.
 */
package com.stripe.stripeterminal.internal.common.terminalsession

import com.stripe.stripeterminal.external.models.TerminalException

internal interface TerminalRunnable {
    fun run()
    fun isCompleted(): Boolean
    fun onFailure(e: TerminalException)
    fun onSuccess()
    fun addMetadata(key: String, value: String)

    /**
     * simpleName is null for anonymous classes, hence the fallback.
     */
    val name: String
        get() = this::class.simpleName ?: "TerminalRunnable"
}
