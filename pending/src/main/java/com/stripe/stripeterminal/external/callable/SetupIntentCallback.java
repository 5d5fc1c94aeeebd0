package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.SetupIntent;

/**
 * A callback for making async SetupIntent requests that provides the created
 * SetupIntent if successful, or a failure reason if not.
 *
 * <p>Example:</p>
 * <pre>
 * <code>
 *   Terminal.getInstance().createSetupIntent(params, new SetupIntentCallback() {
 *       &#064;Override
 *       public void onSuccess(@NonNull SetupIntent setupIntent) {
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
public interface SetupIntentCallback extends ErrorCallback {
  /**
   * This method is triggered if the request succeeded.
   *
   * @param setupIntent The saved SetupIntent.
   */
  void onSuccess(SetupIntent setupIntent);
}
