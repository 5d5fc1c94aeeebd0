/*
 * Maps SetupIntentParameters into a CreateSetupIntentRequest, always requesting the card_present
 * payment method type whatever the parameters contain.
 */
package com.stripe.stripeterminal.internal.common.makers

import com.stripe.proto.api.rest.CreateSetupIntentRequest
import com.stripe.stripeterminal.external.models.SetupIntentParameters

internal class CreateSetupIntentRequestMaker {
    companion object {
        fun fromSetupIntentParameters(params: SetupIntentParameters): CreateSetupIntentRequest {
            // A null metadata is sent as an empty map; the other fields are copied as given.
            return CreateSetupIntentRequest(
                customer = params.customer,
                description = params.description,
                metadata = params.metadata ?: emptyMap(),
                payment_method_types = listOf("card_present"),
                usage = params.usage,
                on_behalf_of = params.onBehalfOf
            )
        }
    }
}
