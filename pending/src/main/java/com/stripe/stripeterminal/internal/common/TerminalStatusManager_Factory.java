/*
 * Builds TerminalStatusManager objects for dependency injection: get() asks the listener provider
 * for a TerminalListener each time and passes it to newInstance, which calls the constructor
 * directly.
 */
package com.stripe.stripeterminal.internal.common;

import com.stripe.stripeterminal.external.callable.TerminalListener;

import javax.inject.Provider;

public final class TerminalStatusManager_Factory implements Provider<TerminalStatusManager> {
  private final Provider<TerminalListener> listenerProvider;

  public TerminalStatusManager_Factory(Provider<TerminalListener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public TerminalStatusManager get() {
    // A fresh manager is constructed on every get(), because this factory keeps no instance of its
    // own.
    return newInstance(listenerProvider.get());
  }

  public static TerminalStatusManager_Factory create(Provider<TerminalListener> listenerProvider) {
    return new TerminalStatusManager_Factory(listenerProvider);
  }

  public static TerminalStatusManager newInstance(TerminalListener listener) {
    return new TerminalStatusManager(listener);
  }
}
