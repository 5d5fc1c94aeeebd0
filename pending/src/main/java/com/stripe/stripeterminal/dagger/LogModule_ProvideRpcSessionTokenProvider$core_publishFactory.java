/*
 * Builds an RpcSessionTokenProvider from a SessionTokenRepository for Dagger. get() pulls the
 * repository from its Provider and passes it to the static helper. The helper calls
 * LogModule.INSTANCE and rejects a null result. The static create and helper methods let component
 * code build the factory, or compute the value, without an existing instance.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.crpcclient.interfaces.RpcSessionTokenProvider;
import com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogModule_ProvideRpcSessionTokenProvider$core_publishFactory implements Factory<RpcSessionTokenProvider> {
  /**
   * Holds only the Provider, not a repository, so the repository is resolved when get() runs and
   * not when the factory is built.
   */
  private final Provider<SessionTokenRepository> sessionTokenRepositoryProvider;

  public LogModule_ProvideRpcSessionTokenProvider$core_publishFactory(
      Provider<SessionTokenRepository> sessionTokenRepositoryProvider) {
    this.sessionTokenRepositoryProvider = sessionTokenRepositoryProvider;
  }

  @Override
  public RpcSessionTokenProvider get() {
    // Each call asks the provider again and runs the module method again; this class caches
    // nothing.
    return provideRpcSessionTokenProvider$core_publish(sessionTokenRepositoryProvider.get());
  }

  public static LogModule_ProvideRpcSessionTokenProvider$core_publishFactory create(
      Provider<SessionTokenRepository> sessionTokenRepositoryProvider) {
    return new LogModule_ProvideRpcSessionTokenProvider$core_publishFactory(sessionTokenRepositoryProvider);
  }

  public static RpcSessionTokenProvider provideRpcSessionTokenProvider$core_publish(
      SessionTokenRepository sessionTokenRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null token provider.
    return Preconditions.checkNotNullFromProvides(LogModule.INSTANCE.provideRpcSessionTokenProvider$core_publish(sessionTokenRepository));
  }
}
