/*
 * Parameterless provider for ChargeAttemptManager: create returns one shared factory held in a
 * lazily loaded holder class, while get() and newInstance build a new manager on each call.
 */
package com.stripe.stripeterminal.internal.common;

import javax.inject.Provider;

public final class ChargeAttemptManager_Factory implements Provider<ChargeAttemptManager> {
  @Override
  public ChargeAttemptManager get() {
    return newInstance();
  }

  public static ChargeAttemptManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChargeAttemptManager newInstance() {
    return new ChargeAttemptManager();
  }

  private static final class InstanceHolder {
    private static final ChargeAttemptManager_Factory INSTANCE = new ChargeAttemptManager_Factory();
  }
}
