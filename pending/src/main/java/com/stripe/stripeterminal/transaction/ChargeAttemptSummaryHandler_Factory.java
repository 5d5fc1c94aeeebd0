/*
 * Provides ChargeAttemptSummaryHandler objects through one shared factory that needs no
 * dependencies. get() itself keeps no cache, so it returns a new handler on every call even though
 * the class is marked @Singleton.
 */
package com.stripe.stripeterminal.transaction;

import javax.inject.Provider;

public final class ChargeAttemptSummaryHandler_Factory implements Provider<ChargeAttemptSummaryHandler> {
  @Override
  public ChargeAttemptSummaryHandler get() {
    return newInstance();
  }

  public static ChargeAttemptSummaryHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChargeAttemptSummaryHandler newInstance() {
    return new ChargeAttemptSummaryHandler();
  }

  private static final class InstanceHolder {
    private static final ChargeAttemptSummaryHandler_Factory INSTANCE = new ChargeAttemptSummaryHandler_Factory();
  }
}
