package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.PaymentIntent;

/**
 * A callback for making async PaymentIntent requests that provides the created
 * PaymentIntent if successful, or a failure reason if not.
 *
 * <p>Example:</p>
 * <pre>
 * <code>
 *   Terminal.getInstance().createPaymentIntent(parameters, new PaymentIntentCallback() {
 *       &#064;Override
 *       public void onSuccess(@NonNull PaymentIntent paymentIntent) {
 *           // Placeholder for handling successful operations
 *       }
 *
 *       &#064;Override
 *       public void onFailure(@NonNull TerminalException e) {
 *           // Placeholder for handling exceptions
 *       }
 *   });
 * </code>
 * </pre>
 *
 * @see com.stripe.stripeterminal.external.Terminal
 */
public interface PaymentIntentCallback extends ErrorCallback {
  /**
   * This method is triggered if the request succeeded.
   *
   * @param paymentIntent The saved PaymentIntent.
   */
  void onSuccess(PaymentIntent paymentIntent);
}
