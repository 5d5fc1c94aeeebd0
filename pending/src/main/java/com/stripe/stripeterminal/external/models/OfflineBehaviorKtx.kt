/*
 * Converts offline-behavior values in both directions between the proto enum and the model enum,
 * with one `when` branch for each constant.
 */
package com.stripe.stripeterminal.external.models

import com.stripe.proto.api.sdk.CreatePaymentIntentOptions
import com.stripe.stripeterminal.external.InternalApi

/**
 * Converts a proto [CreatePaymentIntentOptions.OfflineBehavior] enum to the model [OfflineBehavior].
 */
@InternalApi
fun CreatePaymentIntentOptions.OfflineBehavior.toOfflineBehavior(): OfflineBehavior {
    return when (this) {
        // `BEHAVIOR_INVALID` has no model counterpart, so it falls back to `REQUIRE_ONLINE`.
        // Converting an invalid value to the model and back therefore yields `REQUIRE_ONLINE`, not
        // `BEHAVIOR_INVALID`.
        CreatePaymentIntentOptions.OfflineBehavior.BEHAVIOR_INVALID,
        CreatePaymentIntentOptions.OfflineBehavior.REQUIRE_ONLINE -> OfflineBehavior.REQUIRE_ONLINE
        CreatePaymentIntentOptions.OfflineBehavior.PREFER_ONLINE -> OfflineBehavior.PREFER_ONLINE
        CreatePaymentIntentOptions.OfflineBehavior.FORCE_OFFLINE -> OfflineBehavior.FORCE_OFFLINE
    }
}

/**
 * Converts a model [OfflineBehavior] enum to the proto [CreatePaymentIntentOptions.OfflineBehavior].
 */
@InternalApi
fun OfflineBehavior.toOfflineBehaviorProto(): CreatePaymentIntentOptions.OfflineBehavior {
    // This direction never produces `BEHAVIOR_INVALID`, because each of the three model constants
    // maps to its proto namesake.
    return when (this) {
        OfflineBehavior.REQUIRE_ONLINE -> CreatePaymentIntentOptions.OfflineBehavior.REQUIRE_ONLINE
        OfflineBehavior.PREFER_ONLINE -> CreatePaymentIntentOptions.OfflineBehavior.PREFER_ONLINE
        OfflineBehavior.FORCE_OFFLINE -> CreatePaymentIntentOptions.OfflineBehavior.FORCE_OFFLINE
    }
}
