/*
 * Creates the ApiLevelValidator from an Android Context. get() reads the Context from its provider
 * and passes it, with the held ApiLevelModule, to the static provideApiLevelValidator, which calls
 * the module and throws NullPointerException on a null result.
 */
package com.stripe.stripeterminal.dagger;

import android.content.Context;

import com.stripe.stripeterminal.internal.common.introspection.ApiLevelValidator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded as metadata here. This factory caches nothing, so each
 * get() reads the Context provider and calls the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.ForApplication")
@DaggerGenerated
public final class ApiLevelModule_ProvideApiLevelValidatorFactory implements Factory<ApiLevelValidator> {
  private final ApiLevelModule module;

  private final Provider<Context> contextProvider;

  public ApiLevelModule_ProvideApiLevelValidatorFactory(ApiLevelModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiLevelValidator get() {
    return provideApiLevelValidator(module, contextProvider.get());
  }

  public static ApiLevelModule_ProvideApiLevelValidatorFactory create(ApiLevelModule module,
      Provider<Context> contextProvider) {
    return new ApiLevelModule_ProvideApiLevelValidatorFactory(module, contextProvider);
  }

  public static ApiLevelValidator provideApiLevelValidator(ApiLevelModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiLevelValidator(context));
  }
}
