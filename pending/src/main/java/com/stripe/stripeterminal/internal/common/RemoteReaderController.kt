package com.stripe.stripeterminal.internal.common

import com.stripe.core.currency.Amount
import com.stripe.proto.api.sdk.ActivateTerminalResponse
import com.stripe.proto.model.sdk.PaymentMethod
import com.stripe.stripeterminal.external.models.Cart
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.Refund
import com.stripe.stripeterminal.external.models.RefundParameters
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.SetupIntentParameters
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import java.io.IOException

/**
 * Controller for Reader module.
 */
internal interface RemoteReaderController {

    /**
     * Discover available readers.
     *
     * @param locationId Location to search for readers
     * @param deviceType The Type of Readers to search for.
     *
     * @return The list of discovered readers.
     */
    @Throws(TerminalException::class)
    fun discoverReaders(
        locationId: String,
        deviceType: String
    ): List<Reader>

    /**
     * Connects to the reader.
     */

    @Throws(TerminalException::class)
    fun connectReader(
        onConnected: () -> Unit
    )

    /**
     * Disconnects reader.
     */
    @Throws(TerminalException::class)
    fun disconnectReader()

    /**
     * Activates the given reader.
     *
     * @param reader The target reader.
     * @param toTerminalNumber The targeted terminal number to activate
     * @param connectionConfiguration The [ConnectionConfiguration] for activating this reader.
     * @return The [ActivateTerminalResponse] for the activation.
     */

    @Throws(TerminalException::class)
    fun activateReader(
        reader: Reader,
        toTerminalNumber: String,
        connectionConfiguration: ConnectionConfiguration?
    ): ActivateTerminalResponse

    /**
     * Set the reader's display with the specified [Cart].
     */
    @Throws(TerminalException::class)
    fun setReaderDisplay(cart: Cart)

    /**
     * Clears the reader's display.
     */
    @Throws(TerminalException::class)
    fun clearReaderDisplay()

    /**
     * Creates a [PaymentIntent] with the given parameters
     *
     * @param paymentIntentParameters The [PaymentIntentParameters] that defines the PaymentIntent to create.
     * @return The [PaymentIntent] that was created.
     */
    @Throws(TerminalException::class)
    fun createPaymentIntent(paymentIntentParameters: PaymentIntentParameters): PaymentIntent

    /**
     * Creates a [SetupIntent] with the given parameters.
     *
     * @param setupIntentParameters The [SetupIntentParameters] that defines the SetupIntent to create.
     * @return The [SetupIntent] that was created.
     */
    @Throws(TerminalException::class)
    fun createSetupIntent(setupIntentParameters: SetupIntentParameters): SetupIntent

    /**
     * Collects a [PaymentMethod] from the customer.
     */
    @Throws(TerminalException::class)
    fun startPaymentCollection(
        amount: Amount,
        onPaymentMethod: (PaymentMethodData) -> Unit,
        onError: (TerminalException) -> Unit,
        skipTipping: Boolean = false
    )

    /**
     * Begins collecting a payment method for an Interac refund of chargeId. The collected method
     * or the failure arrives through the callbacks, not as a return value.
     */
    @Throws(TerminalException::class)
    fun startInteracRefund(
        amount: Amount,
        chargeId: String,
        onPaymentMethod: (PaymentMethodData) -> Unit,
        onError: (TerminalException) -> Unit
    )

    /**
     * Uses the method delivered to startInteracRefund's onPaymentMethod, with the same chargeId.
     * Unlike the other calls here, it also declares IOException, so Java callers must handle both.
     */
    @Throws(TerminalException::class, IOException::class)
    fun confirmInteracRefund(
        refundParameters: RefundParameters,
        paymentMethod: PaymentMethod,
        chargeId: String
    ): Refund

    /**
     * Declares no exceptions, so Java callers are never forced to catch anything from a cancel
     * call.
     */
    fun cancelCollectInteracRefundMethod()

    /**
     * Collects a [PaymentMethod] for the specified [SetupIntent] from the customer.
     */
    @Throws(TerminalException::class)
    fun startSetupIntentPaymentCollection(
        intentId: String,
        onPaymentMethod: (PaymentMethodData) -> Unit,
        onError: (TerminalException) -> Unit
    )

    fun cancelCollectPaymentMethod()

    fun cancelCollectSetupIntentPaymentMethod()

    /**
     * Processes a payment for the specified [PaymentIntent].
     */
    @Throws(TerminalException::class)
    fun confirmPayment(paymentIntent: PaymentIntent): PaymentIntent

    /**
     * Resumes collecting a [PaymentMethod] for the given intent.
     */
    @Throws(TerminalException::class)
    fun resumeCollectPaymentMethod(
        intentId: String,
        onPaymentMethod: (PaymentMethodData) -> Unit,
        onError: (TerminalException) -> Unit
    )

    /**
     * Takes no intent, so the payment it acts on must already be held by the implementation.
     */
    @Throws(TerminalException::class)
    fun finishConfirmPayment()

    /**
     * Returns the SetupIntent as updated by confirmation. Callers should use the returned object
     * rather than the one they passed in.
     */
    @Throws(TerminalException::class)
    fun confirmSetupIntent(setupIntent: SetupIntent): SetupIntent
}
