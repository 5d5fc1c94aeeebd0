/*
 * Declares how setup-intent operations are built, and joins collect and confirm into one
 * cancelable process. processSetupIntentOperation gives the collect step an intermediate callback
 * that saves the collected SetupIntent into a Confirmable, which the confirm step reads later.
 * Errors from collection go straight to the caller's callback. The collected intent must exist
 * before confirm reads it.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.setup

import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.callable.SetupIntentCallback
import com.stripe.stripeterminal.external.models.AllowRedisplay
import com.stripe.stripeterminal.external.models.CollectSetupIntentConfiguration
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.CustomerCancellation
import com.stripe.stripeterminal.external.models.MotoConfiguration
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.SetupIntentCancellationParameters
import com.stripe.stripeterminal.external.models.SetupIntentParameters
import com.stripe.stripeterminal.internal.common.adapter.requireOnlineOrOfflineId
import com.stripe.stripeterminal.internal.common.terminalsession.CompositeOperation
import com.stripe.stripeterminal.internal.common.terminalsession.Confirmable

interface SetupIntentOperationFactory {
    fun createSetupIntentOperation(
        params: SetupIntentParameters,
        callback: SetupIntentCallback,
        createConfiguration: CreateConfiguration
    ): CreateSetupIntentOperation

    fun collectSetupIntentPaymentMethodOperation(
        intent: SetupIntent,
        customerConsentCollected: Boolean,
        allowRedisplay: AllowRedisplay?,
        manualEntry: Boolean,
        enableCustomerCancellation: CustomerCancellation,
        callback: SetupIntentCallback,
        motoConfiguration: MotoConfiguration?,
        collectionReason: CollectSetupIntentConfiguration.CollectionReason,
    ): CollectSetupIntentPaymentMethodOperation

    fun confirmSetupIntentOperation(
        confirmableSetupIntent: Confirmable<SetupIntent>,
        callback: SetupIntentCallback,
    ): ConfirmSetupIntentOperation

    /**
     * Convenience overload that wraps an already-collected intent with asConfirmable and delegates
     * to the Confirmable overload.
     */
    fun confirmSetupIntentOperation(intent: SetupIntent, callback: SetupIntentCallback): ConfirmSetupIntentOperation {
        return confirmSetupIntentOperation(intent.asConfirmable(), callback)
    }

    fun processSetupIntentOperation(
        intent: SetupIntent,
        customerConsentCollected: Boolean,
        allowRedisplay: AllowRedisplay?,
        manualEntry: Boolean,
        enableCustomerCancellation: CustomerCancellation,
        motoConfiguration: MotoConfiguration?,
        callback: SetupIntentCallback,
        collectionReason: CollectSetupIntentConfiguration.CollectionReason
    ): CompositeOperation.Cancelable {
        val confirmable = object : Confirmable<SetupIntent> {
            // Stays null until the collect step succeeds, and only intermediateCallback writes it.
            var collectedSetupIntent: SetupIntent? = null

            // Computed on each read from the method parameter intent, which as a local name
            // shadows the object's own intent property, so it works before collection.
            override val uniqueId: String
                get() = intent.requireOnlineOrOfflineId()

            // Reading this before collection throws IllegalStateException via error, so confirm
            // must read it only after collect has succeeded.
            override val intent: SetupIntent
                get() = collectedSetupIntent ?: error(
                    "collectSetupIntentPaymentMethod must complete successfully before confirm can proceed"
                )
        }

        // Store the SetupIntent from the callback so that we can pass it to confirmSetupIntent
        val intermediateCallback = object : SetupIntentCallback, ErrorCallback by callback {
            // Stores the result instead of notifying the caller, so the caller's onSuccess fires
            // only from the confirm step, while failures reach the caller through the delegated
            // ErrorCallback.
            override fun onSuccess(setupIntent: SetupIntent) {
                confirmable.collectedSetupIntent = setupIntent
            }
        }

        // Collect comes first and confirm second, which is the order the confirmable's getter
        // depends on.
        val operations = listOf(
            collectSetupIntentPaymentMethodOperation(
                intent = intent,
                customerConsentCollected = customerConsentCollected,
                allowRedisplay = allowRedisplay,
                manualEntry = manualEntry,
                enableCustomerCancellation = enableCustomerCancellation,
                callback = intermediateCallback,
                motoConfiguration = motoConfiguration,
                collectionReason = collectionReason
            ),
            confirmSetupIntentOperation(confirmable, callback)
        )

        // The string labels the composite.
        return CompositeOperation.Cancelable(operations, "ProcessSetupIntentOperation")
    }

    /**
     * Declares InterruptedException for Java callers, since Kotlin has no checked exceptions.
     */
    @Throws(InterruptedException::class)
    fun cancelSetupIntentOperation(
        intent: SetupIntent,
        parameters: SetupIntentCancellationParameters,
        callback: SetupIntentCallback
    ): CancelSetupIntentOperation
}
