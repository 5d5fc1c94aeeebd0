/*
 * Checks that building an offline health domain with both a stage scope and an end-to-end scope
 * throws IllegalArgumentException.
 */
package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline

import org.junit.Assert.assertThrows
import org.junit.Test

class OfflineDomainTest {
    @Test
    fun anOfflineHealthEventCarriesOnlyOneScope() {
        assertThrows(IllegalArgumentException::class.java) {
            OfflineDomain(
                stage = StageScope(request_type = StageScope.RequestType.CONFIRM_PAYMENT_INTENT),
                end_to_end = EndToEndScope(),
            )
        }
    }
}
