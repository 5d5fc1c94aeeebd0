/*
 * Supplies the Cots adapter to the dependency graph: get() resolves a Context and passes it with
 * the stored CotsModule to the module's provideCotsAdapter, returning the result typed only as
 * Object.
 */
package com.stripe.stripeterminal.dagger;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is metadata only; this class caches nothing, so each direct get() calls the
 * module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "javax.inject.Named",
    "com.stripe.core.dagger.ForApplication"
})
@DaggerGenerated
public final class CotsModule_ProvideCotsAdapterFactory implements Factory<Object> {
  private final CotsModule module;

  private final Provider<Context> contextProvider;

  public CotsModule_ProvideCotsAdapterFactory(CotsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return provideCotsAdapter(module, contextProvider.get());
  }

  public static CotsModule_ProvideCotsAdapterFactory create(CotsModule module,
      Provider<Context> contextProvider) {
    return new CotsModule_ProvideCotsAdapterFactory(module, contextProvider);
  }

  // The module's result is returned with no null check.
  public static Object provideCotsAdapter(CotsModule instance, Context context) {
    return instance.provideCotsAdapter(context);
  }
}
