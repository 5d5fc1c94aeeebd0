/*
 * Returns new LanguageSelectionHandler objects on demand. The handler takes no arguments, so one
 * factory instance, created lazily, serves every create() call.
 */
package com.stripe.stripeterminal.transaction;

import javax.inject.Provider;

public final class LanguageSelectionHandler_Factory implements Provider<LanguageSelectionHandler> {
  @Override
  public LanguageSelectionHandler get() {
    return newInstance();
  }

  public static LanguageSelectionHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LanguageSelectionHandler newInstance() {
    return new LanguageSelectionHandler();
  }

  private static final class InstanceHolder {
    private static final LanguageSelectionHandler_Factory INSTANCE = new LanguageSelectionHandler_Factory();
  }
}
