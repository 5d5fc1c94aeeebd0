/*
 * Hands out AccountSelectionHandler objects, which take no dependencies. create() returns one
 * shared factory, but get() still builds a new handler on each call.
 */
package com.stripe.stripeterminal.transaction;

import javax.inject.Provider;

public final class AccountSelectionHandler_Factory implements Provider<AccountSelectionHandler> {
  @Override
  public AccountSelectionHandler get() {
    return newInstance();
  }

  public static AccountSelectionHandler_Factory create() {
    // Java class initialization creates INSTANCE only once, the first time InstanceHolder is used.
    return InstanceHolder.INSTANCE;
  }

  public static AccountSelectionHandler newInstance() {
    return new AccountSelectionHandler();
  }

  private static final class InstanceHolder {
    private static final AccountSelectionHandler_Factory INSTANCE = new AccountSelectionHandler_Factory();
  }
}
