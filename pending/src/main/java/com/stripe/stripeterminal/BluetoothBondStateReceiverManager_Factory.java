/*
 * Builds a BluetoothBondStateReceiverManager from an Android Context that a provider resolves each
 * time get is called.
 */
package com.stripe.stripeterminal;

import android.content.Context;

import javax.inject.Provider;

public final class BluetoothBondStateReceiverManager_Factory implements Provider<BluetoothBondStateReceiverManager> {
  private final Provider<Context> contextProvider;

  public BluetoothBondStateReceiverManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothBondStateReceiverManager get() {
    // A new manager is constructed on every call; the Context it receives depends on the Context
    // binding.
    return newInstance(contextProvider.get());
  }

  public static BluetoothBondStateReceiverManager_Factory create(
      Provider<Context> contextProvider) {
    return new BluetoothBondStateReceiverManager_Factory(contextProvider);
  }

  public static BluetoothBondStateReceiverManager newInstance(Context context) {
    return new BluetoothBondStateReceiverManager(context);
  }
}
