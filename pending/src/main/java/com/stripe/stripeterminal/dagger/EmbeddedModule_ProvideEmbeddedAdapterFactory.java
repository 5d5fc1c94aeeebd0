/*
 * Supplies an Adapter by passing a Context taken from its provider to the module's
 * provideEmbeddedAdapter. The factory stores nothing beyond the module and the provider, so each
 * get() asks both again, and because no null check is applied the Adapter it returns may be null.
 */
package com.stripe.stripeterminal.dagger;

import android.content.Context;

import com.stripe.stripeterminal.internal.common.Adapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

@QualifierMetadata({
    "com.stripe.stripeterminal.dagger.EmbeddedAdapter",
    "com.stripe.jvmcore.dagger.ForApplication"
})
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class EmbeddedModule_ProvideEmbeddedAdapterFactory implements Factory<Adapter> {
  private final EmbeddedModule module;

  private final Provider<Context> contextProvider;

  public EmbeddedModule_ProvideEmbeddedAdapterFactory(EmbeddedModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  @Nullable
  public Adapter get() {
    // The Context is fetched when get() runs, not when the factory is built, so the context
    // provider is not touched until an Adapter is asked for.
    return provideEmbeddedAdapter(module, contextProvider.get());
  }

  public static EmbeddedModule_ProvideEmbeddedAdapterFactory create(EmbeddedModule module,
      Provider<Context> contextProvider) {
    return new EmbeddedModule_ProvideEmbeddedAdapterFactory(module, contextProvider);
  }

  // A caller that already holds a Context can use this static form to reach the module directly,
  // without a Provider.
  @Nullable
  public static Adapter provideEmbeddedAdapter(EmbeddedModule instance, Context context) {
    return instance.provideEmbeddedAdapter(context);
  }
}
