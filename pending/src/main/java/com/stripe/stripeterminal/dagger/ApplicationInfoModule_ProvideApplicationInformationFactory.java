/*
 * Builds the ApplicationInformation binding from an Android Context. get() pulls the Context from
 * its provider and passes it, with the held ApplicationInfoModule, to the static
 * provideApplicationInformation. Callers that already hold a Context can call that static method
 * directly and skip the provider; either way a null result from the module throws.
 */
package com.stripe.stripeterminal.dagger;

import android.content.Context;

import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.ForApplication")
@DaggerGenerated
public final class ApplicationInfoModule_ProvideApplicationInformationFactory implements Factory<ApplicationInformation> {
  private final ApplicationInfoModule module;

  private final Provider<Context> contextProvider;

  public ApplicationInfoModule_ProvideApplicationInformationFactory(ApplicationInfoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationInformation get() {
    // This class keeps no cached result of its own, so each get() reads the Context provider and
    // calls the module again.
    return provideApplicationInformation(module, contextProvider.get());
  }

  public static ApplicationInfoModule_ProvideApplicationInformationFactory create(
      ApplicationInfoModule module, Provider<Context> contextProvider) {
    return new ApplicationInfoModule_ProvideApplicationInformationFactory(module, contextProvider);
  }

  public static ApplicationInformation provideApplicationInformation(ApplicationInfoModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module hands back null, so a
    // null never reaches dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationInformation(context));
  }
}
