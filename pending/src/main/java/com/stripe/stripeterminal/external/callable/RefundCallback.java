package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.Refund;

/**
 * A callback for making async refund requests that provides the saved {@link Refund}
 * if successful, or a failure reason if not.
 *
 * <p>Example:</p>
 * <pre>
 * <code>
 *   Terminal.getInstance().createRefund(params, new RefundCallback() {
 *       &#064;Override
 *       public void onSuccess(@NonNull Refund refund) {
 *           // Placeholder handling successful operations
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
public interface RefundCallback extends ErrorCallback {
  /**
   * This method is triggered if the request succeeded.
   *
   * @param refund the saved Refund.
   */
  void onSuccess(Refund refund);
}
