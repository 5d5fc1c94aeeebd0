/*
 * Builds a SessionTokenManager, which needs no dependencies, and shares one factory instance
 * across all callers of create.
 */
package com.stripe.stripeterminal;

import javax.inject.Provider;

public final class SessionTokenManager_Factory implements Provider<SessionTokenManager> {
  @Override
  public SessionTokenManager get() {
    return newInstance();
  }

  public static SessionTokenManager_Factory create() {
    // The holder class is loaded only on first access, and the JVM initializes it once, so the
    // single factory is created lazily and consistently across threads.
    return InstanceHolder.INSTANCE;
  }

  public static SessionTokenManager newInstance() {
    // The factory is shared, but every get call still returns a new SessionTokenManager.
    return new SessionTokenManager();
  }

  private static final class InstanceHolder {
    private static final SessionTokenManager_Factory INSTANCE = new SessionTokenManager_Factory();
  }
}
