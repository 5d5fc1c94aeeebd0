package com.stripe.stripeterminal.internal.common.introspection

/**
 * The continuation runs only on detection. No call does not signal completion.
 */
internal interface RootAccessDetector {

    /**
     * Checks for common signs of root access
     *
     * @param[continuation] Invoked when a root-access signal is detected
     */
    fun detectRootAccess(continuation: () -> Unit)
}
