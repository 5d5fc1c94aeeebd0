/*
 * Builds LocaleModifier objects from LocaleUtils, which the factory takes from its provider when
 * each modifier is built. create() keeps the provider, and newInstance() takes a LocaleUtils
 * directly.
 */
package com.fenvevo.base.analytics.observability.modifiers;

import com.fenvevo.core.datetime.utils.LocaleUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LocaleModifier_Factory implements Factory<LocaleModifier> {
  private final Provider<LocaleUtils> localeUtilsProvider;

  public LocaleModifier_Factory(Provider<LocaleUtils> localeUtilsProvider) {
    this.localeUtilsProvider = localeUtilsProvider;
  }

  @Override
  public LocaleModifier get() {
    // LocaleUtils is resolved eagerly on every call. Whether two modifiers receive the same
    // LocaleUtils depends on how the supplied provider is scoped, not on this factory.
    return newInstance(localeUtilsProvider.get());
  }

  public static LocaleModifier_Factory create(Provider<LocaleUtils> localeUtilsProvider) {
    return new LocaleModifier_Factory(localeUtilsProvider);
  }

  public static LocaleModifier newInstance(LocaleUtils localeUtils) {
    return new LocaleModifier(localeUtils);
  }
}
