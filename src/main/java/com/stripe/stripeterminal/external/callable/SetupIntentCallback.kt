package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.SetupIntent

/**
 * Success passes a non-null SetupIntent; failures arrive through ErrorCallback.onFailure.
 */
interface SetupIntentCallback : ErrorCallback {
    /**
     * Executed when the operation succeeds.
     *
     * @param setupIntent the created [SetupIntent]
     */
    fun onSuccess(setupIntent: SetupIntent)
}
