package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.Reader;

/**
 * A callback for making async reader requests that provides a reader
 * if successful, or a failure reason if not.
 *
 * <p>Example:</p>
 * <pre>
 * <code>
 *   Terminal.getInstance().getConnectedReader(new ReaderCallback() {
 *       &#064;Override
 *       public void onSuccess(@NonNull Reader reader) {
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
public interface ReaderCallback extends ErrorCallback {
  /**
   * This method is triggered if the request succeeded.
   *
   * @param reader the reader that is sought by the request.
   */
  void onSuccess(Reader reader);
}
