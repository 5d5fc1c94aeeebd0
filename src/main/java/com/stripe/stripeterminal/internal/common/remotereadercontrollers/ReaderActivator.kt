package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.stripeterminal.external.models.Reader

/**
 * activateReader suspends, so it must be called from a coroutine.
 */
internal interface ReaderActivator {

    /**
     * Initiates the activation process for the given [reader].
     */
    suspend fun activateReader(reader: Reader)
}
