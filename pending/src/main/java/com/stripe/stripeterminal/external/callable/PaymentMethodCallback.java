package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.PaymentMethod;

/**
 * A callback for making async requests that retrieve a PaymentMethod
 * if successful, or a failure reason if not.
 *
 * <p>Example:</p>
 * <pre>
 * <code>
 *   Terminal.getInstance().readReusableCard(parameters, new PaymentMethodCallback() {
 *       &#064;Override
 *       public void onSuccess(@NonNull PaymentMethod paymentMethod) {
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
public interface PaymentMethodCallback extends ErrorCallback {
  /**
   * This method is triggered if the request succeeded.
   *
   * @param paymentMethod The retrieved PaymentMethod.
   */
  void onSuccess(PaymentMethod paymentMethod);
}
