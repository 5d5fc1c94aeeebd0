package com.stripe.stripeterminal.internal.common.introspection

import com.stripe.stripeterminal.external.models.TerminalException

/**
 * Minimum SDK problems throw, but target SDK problems go through the continuation, which gets the
 * target version even when an error is given.
 */
internal interface ApiLevelValidator {
    /**
     * Throws if the app's minSdkVersion is not supported
     * @throws TerminalException
     */
    @Throws(TerminalException::class)
    fun validateMinSdkVersion()

    /**
     * Runs [continuation] with an error message, if any, and the app's targetSdkVersion
     */
    fun validateTargetSdkVersion(continuation: (error: String?, result: Int) -> Unit)
}
