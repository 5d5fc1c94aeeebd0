/*
 * Supplies AppExceptionModifier objects from a factory with no inputs. create() hands out one
 * shared factory, and get() builds a new modifier on each call.
 */
package com.fenvevo.base.analytics.observability.modifiers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class AppExceptionModifier_Factory implements Factory<AppExceptionModifier> {
  @Override
  public AppExceptionModifier get() {
    return newInstance();
  }

  public static AppExceptionModifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppExceptionModifier newInstance() {
    return new AppExceptionModifier();
  }

  /**
   * Class initialization runs once, so every create() call returns this same factory object.
   */
  public static final class InstanceHolder {
    private static final AppExceptionModifier_Factory INSTANCE = new AppExceptionModifier_Factory();

    private InstanceHolder() {}
  }
}
