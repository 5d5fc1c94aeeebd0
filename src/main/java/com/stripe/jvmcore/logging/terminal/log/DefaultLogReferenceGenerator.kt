/*
 * Supplies log reference ids as fresh random UUID strings of 36 characters each, with no shared
 * state.
 */
package com.stripe.jvmcore.logging.terminal.log

import com.stripe.jvmcore.logging.terminal.contracts.LogReferenceIdGenerator
import java.util.UUID

class DefaultLogReferenceGenerator : LogReferenceIdGenerator {

    override fun uniqueId(): String {
        return UUID.randomUUID().toString()
    }
}
