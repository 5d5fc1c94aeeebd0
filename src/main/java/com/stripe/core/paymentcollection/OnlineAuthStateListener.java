package com.stripe.core.paymentcollection;

/**
 * Listener contract that receives an OnlineAuthState through a single callback method.
 */
public interface OnlineAuthStateListener {
  void onOnlineAuthStateChanged(OnlineAuthState onlineAuthState);
}
