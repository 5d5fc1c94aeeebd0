package com.fenvevo.core.system.environment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class EndpointEnvironmentURLResolverTest {

    @Test
    fun environmentNamesResolveIgnoringCaseAndUnknownCombinationsAreRefused() {
        assertEquals(
            "https://triangle-ng.stagehost.example/",
            EndpointEnvironmentURLResolver.getUrl("Staging", EndpointEnvironmentURLResolver.URL_TYPE_API),
        )
        assertEquals(
            "https://triangle-ng-theta.stagehost.example/",
            EndpointEnvironmentURLResolver.getUrl("theta", EndpointEnvironmentURLResolver.URL_TYPE_API),
        )

        // Theta shares staging's domain, so its referrals URL must carry the theta host.
        assertEquals(
            "https://api-theta.stagehost.example/v0.1/referrals/",
            EndpointEnvironmentURLResolver.getUrl("theta", EndpointEnvironmentURLResolver.URL_TYPE_REFERRALS),
        )

        // The CRM URL exists only in production, and a custom environment has no URL table.
        assertThrows(IllegalArgumentException::class.java) {
            EndpointEnvironmentURLResolver.getUrl("staging", EndpointEnvironmentURLResolver.URL_TYPE_SALESFORCE_CRM)
        }
        assertThrows(IllegalArgumentException::class.java) {
            EndpointEnvironmentURLResolver.getUrl("my-custom-env", EndpointEnvironmentURLResolver.URL_TYPE_API)
        }
    }
}
