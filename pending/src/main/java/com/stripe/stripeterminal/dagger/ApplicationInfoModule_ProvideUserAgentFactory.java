/*
 * Derives a UserAgent from ApplicationInformation. get() fetches the ApplicationInformation from
 * its provider and passes it, with the held module, to the static provideUserAgent, which throws
 * on a null result.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.terminal.appinfo.ApplicationInformation;
import com.stripe.proto.model.rest.UserAgent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata marks this binding as unscoped, unlike the Singleton bindings beside it,
 * and the factory caches nothing, so every get() asks the module again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationInfoModule_ProvideUserAgentFactory implements Factory<UserAgent> {
  private final ApplicationInfoModule module;

  private final Provider<ApplicationInformation> appInfoProvider;

  public ApplicationInfoModule_ProvideUserAgentFactory(ApplicationInfoModule module,
      Provider<ApplicationInformation> appInfoProvider) {
    this.module = module;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public UserAgent get() {
    return provideUserAgent(module, appInfoProvider.get());
  }

  public static ApplicationInfoModule_ProvideUserAgentFactory create(ApplicationInfoModule module,
      Provider<ApplicationInformation> appInfoProvider) {
    return new ApplicationInfoModule_ProvideUserAgentFactory(module, appInfoProvider);
  }

  public static UserAgent provideUserAgent(ApplicationInfoModule instance,
      ApplicationInformation appInfo) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserAgent(appInfo));
  }
}
