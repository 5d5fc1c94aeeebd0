/*
 * Returns new ApplicationSelectionHandler objects through a Provider that has no upstream
 * dependencies. create() gives back one shared factory object instead of allocating another.
 */
package com.stripe.stripeterminal.transaction;

import javax.inject.Provider;

public final class ApplicationSelectionHandler_Factory implements Provider<ApplicationSelectionHandler> {
  @Override
  public ApplicationSelectionHandler get() {
    return newInstance();
  }

  public static ApplicationSelectionHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationSelectionHandler newInstance() {
    return new ApplicationSelectionHandler();
  }

  /**
   * The JVM builds INSTANCE the first time this holder is touched, which happens on the first
   * create() call.
   */
  private static final class InstanceHolder {
    private static final ApplicationSelectionHandler_Factory INSTANCE = new ApplicationSelectionHandler_Factory();
  }
}
