package com.stripe.stripeterminal.internal.common.introspection

import com.stripe.stripeterminal.external.models.TerminalException

/**
 * A state that cannot be determined counts as disabled and throws.
 */
internal interface LocationServicesValidator {

    /**
     * Throws if Location Services are not enabled or cannot be determined to be enabled
     */
    @Throws(TerminalException::class)
    fun validateLocationServices()
}
