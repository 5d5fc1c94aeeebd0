package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate;

/**
 * A callback for making async reader requests that provides available
 * updates if successful, or a failure reason if not.
 *
 * @see Terminal#installAvailableUpdate
 */
public interface ReaderSoftwareUpdateCallback extends ErrorCallback {
  /**
   * This method is triggered if the request succeeded.
   *
   * @param update the ReaderSoftwareUpdate that is sought by the request.
   */
  void onSuccess(ReaderSoftwareUpdate update);
}
