package com.stripe.stripeterminal.external.callable;

/**
 * Called by the Terminal SDK when the offline status changes.
 */
public interface OfflineListener {

  /**
   * Called by the Terminal SDK when it loses connectivity to Stripe.
   */
  void onStatusChangeToOffline();

  /**
   * Called by the Terminal SDK when it restores connectivity to Stripe.
   */
  void onStatusChangeToOnline();
}
