/*
 * Declares how payment intent operations are built and supplies default methods that compose them.
 * Implementers provide the cancel, create, collect and Confirmable-based confirm builders. The
 * PaymentIntent confirm overload wraps the intent with asConfirmable.
 * processPaymentIntentOperation chains collect then confirm into a cancelable composite: the
 * collect step reports into a holder whose intent only becomes readable after collection succeeds,
 * and the confirm step reads from that holder. Collect must therefore run before confirm.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.payment

import com.stripe.stripeterminal.external.callable.ErrorCallback
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback
import com.stripe.stripeterminal.external.models.AllowRedisplay
import com.stripe.stripeterminal.external.models.CollectPaymentIntentConfiguration
import com.stripe.stripeterminal.external.models.ConfirmPaymentIntentConfiguration
import com.stripe.stripeterminal.external.models.CreateConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.adapter.requireOnlineOrOfflineId
import com.stripe.stripeterminal.internal.common.terminalsession.CompositeOperation
import com.stripe.stripeterminal.internal.common.terminalsession.Confirmable

interface PaymentIntentOperationFactory {
  fun cancelPaymentIntentOperation(
    intent: PaymentIntent,
    callback: PaymentIntentCallback
  ): CancelPaymentIntentOperation

  fun createPaymentIntentOperation(
    params: PaymentIntentParameters,
    createConfiguration: CreateConfiguration,
    callback: PaymentIntentCallback
  ): CreatePaymentIntentOperation

  fun collectPaymentMethodOperation(
    intent: PaymentIntent,
    callback: PaymentIntentCallback,
    config: CollectPaymentIntentConfiguration,
    allowRedisplay: AllowRedisplay?
  ): CollectPaymentMethodOperation

  /**
   * Resolves the intent's ID immediately through asConfirmable and delegates to the Confirmable
   * overload at the end of the interface.
   */
  fun confirmPaymentIntentOperation(
    intent: PaymentIntent,
    callback: PaymentIntentCallback,
    config: ConfirmPaymentIntentConfiguration
  ): ConfirmPaymentIntentOperation = confirmPaymentIntentOperation(intent.asConfirmable(), callback, config)

  fun processPaymentIntentOperation(
    intent: PaymentIntent,
    callback: PaymentIntentCallback,
    collectPaymentIntentConfiguration: CollectPaymentIntentConfiguration,
    confirmPaymentIntentConfiguration: ConfirmPaymentIntentConfiguration,
  ): CompositeOperation.Cancelable {
    // Collect and confirm run as two steps; the caller's callback only gets onSuccess
    // once confirm has run, the collect step's success is kept internally.

    val requestIntent = intent
    // first, build a confirmable compatible with the intent's common ID. We can keep a reference
    // to the collected intent but must delay the value until collection succeeds
    val confirmable = object : Confirmable<PaymentIntent> {
      // Null until the collect step's success stores the collected intent through
      // intermediateCallback.
      var collectedIntent: PaymentIntent? = null

      // Throws IllegalStateException if read before a successful collect, for example if confirm
      // ran first or collect failed.
      override val intent: PaymentIntent
        get() = checkNotNull(collectedIntent) {
          "collectPaymentMethod must complete successfully before confirm can proceed"
        }

      // Taken from the original request intent, so the ID is known before collection; it is looked
      // up again on each read.
      override val uniqueId: String
        get() = requestIntent.requireOnlineOrOfflineId()
    }

    // then, make a callback that treats collected intent as success
    val intermediateCallback = object : PaymentIntentCallback by callback, ErrorCallback {
      // Only records the intent; the caller's callback is not told of this success.
      override fun onSuccess(paymentIntent: PaymentIntent) {
        confirmable.collectedIntent = paymentIntent
      }

      // Collect failures go straight to the caller's callback. Members not overridden here are
      // delegated to callback through "by".
      override fun onFailure(e: TerminalException) {
        callback.onFailure(e)
      }
    }

    // List order is the run order the holder depends on: collect must fill confirmable before
    // confirm reads its intent.
    val ops = listOf(
      collectPaymentMethodOperation(
        intent,
        intermediateCallback,
        collectPaymentIntentConfiguration,
        collectPaymentIntentConfiguration.allowRedisplay
      ),
      confirmPaymentIntentOperation(
        confirmable,
        callback,
        confirmPaymentIntentConfiguration
      )
    )
    // Both steps go into the Cancelable variant of CompositeOperation under this label.
    return CompositeOperation.Cancelable(ops, "ProcessPaymentIntentOperation")
  }

  /**
   * Abstract builder that every confirm path ends in. It takes a Confirmable so the intent itself
   * can be supplied later than the operation is built.
   */
  fun confirmPaymentIntentOperation(
    confirmableIntent: Confirmable<PaymentIntent>,
    callback: PaymentIntentCallback,
    config: ConfirmPaymentIntentConfiguration
  ): ConfirmPaymentIntentOperation
}
