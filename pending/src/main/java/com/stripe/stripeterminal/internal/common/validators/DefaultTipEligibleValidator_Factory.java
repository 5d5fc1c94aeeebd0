/*
 * Dagger factory for DefaultTipEligibleValidator: create() always hands back one shared factory,
 * held lazily by InstanceHolder, while get() and newInstance() build a new validator on every
 * call, since this class keeps no instance of its own.
 */
package com.stripe.stripeterminal.internal.common.validators;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultTipEligibleValidator_Factory implements Factory<DefaultTipEligibleValidator> {
  @Override
  public DefaultTipEligibleValidator get() {
    return newInstance();
  }

  public static DefaultTipEligibleValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultTipEligibleValidator newInstance() {
    return new DefaultTipEligibleValidator();
  }

  // Initialization-on-demand holder: the JVM builds INSTANCE once, on the first create() call,
  // without explicit locking.
  private static final class InstanceHolder {
    private static final DefaultTipEligibleValidator_Factory INSTANCE = new DefaultTipEligibleValidator_Factory();
  }
}
