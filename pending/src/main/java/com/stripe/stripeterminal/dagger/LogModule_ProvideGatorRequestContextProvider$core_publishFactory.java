/*
 * Builds the request-context provider for the Gator-qualified CrpcClient from the same three
 * inputs as the client-logger context: the session-token provider, the application information and
 * the terminal status manager. Only the qualifier and the LogModule method differ. The two
 * contexts are therefore separate bindings of the same CrpcRequestContextProvider type, and
 * consumers choose between them by qualifier. The factory holds providers rather than values and
 * resolves them on each get().
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.appinfo.ApplicationInformation;
import com.stripe.stripeterminal.internal.common.crpc.RpcSessionTokenProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.core.dagger.Gator")
@DaggerGenerated
public final class LogModule_ProvideGatorRequestContextProvider$core_publishFactory implements Factory<CrpcClient.CrpcRequestContextProvider> {
  private final Provider<RpcSessionTokenProvider> rpcSessionTokenProvider;

  private final Provider<ApplicationInformation> appInfoProvider;

  private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

  public LogModule_ProvideGatorRequestContextProvider$core_publishFactory(
      Provider<RpcSessionTokenProvider> rpcSessionTokenProvider,
      Provider<ApplicationInformation> appInfoProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    this.rpcSessionTokenProvider = rpcSessionTokenProvider;
    this.appInfoProvider = appInfoProvider;
    this.terminalStatusManagerProvider = terminalStatusManagerProvider;
  }

  @Override
  public CrpcClient.CrpcRequestContextProvider get() {
    // Providers are called in parameter order: token, then app info, then status manager. Their
    // values go straight to the module, and no result is kept between calls.
    return provideGatorRequestContextProvider$core_publish(rpcSessionTokenProvider.get(), appInfoProvider.get(), terminalStatusManagerProvider.get());
  }

  public static LogModule_ProvideGatorRequestContextProvider$core_publishFactory create(
      Provider<RpcSessionTokenProvider> rpcSessionTokenProvider,
      Provider<ApplicationInformation> appInfoProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    return new LogModule_ProvideGatorRequestContextProvider$core_publishFactory(rpcSessionTokenProvider, appInfoProvider, terminalStatusManagerProvider);
  }

  public static CrpcClient.CrpcRequestContextProvider provideGatorRequestContextProvider$core_publish(
      RpcSessionTokenProvider rpcSessionTokenProvider, ApplicationInformation appInfo,
      TerminalStatusManager terminalStatusManager) {
    // A null from LogModule triggers NullPointerException here, so consumers of the Gator context
    // never receive null.
    return Preconditions.checkNotNullFromProvides(LogModule.INSTANCE.provideGatorRequestContextProvider$core_publish(rpcSessionTokenProvider, appInfo, terminalStatusManager));
  }
}
