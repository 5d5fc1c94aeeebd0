/*
 * Constructs an AuthenticatedRestClient from a base RestClient, a source of UserAgent values and a
 * TransactionRepository. The RestClient and the repository are resolved once per get() call. The
 * UserAgent Provider itself is handed to the client, so the client decides when the agent value is
 * obtained.
 */
package com.stripe.core.transaction;

import com.stripe.core.restclient.RestClient;
import com.stripe.proto.model.rest.UserAgent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.core.dagger.Mainland")
@DaggerGenerated
public final class AuthenticatedRestClient_Factory implements Factory<AuthenticatedRestClient> {
  private final Provider<RestClient> baseRestClientProvider;

  /**
   * Kept as a Provider all the way into the client; unlike the other two fields, it is never
   * resolved in this class.
   */
  private final Provider<UserAgent> userAgentProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  public AuthenticatedRestClient_Factory(Provider<RestClient> baseRestClientProvider,
      Provider<UserAgent> userAgentProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    this.baseRestClientProvider = baseRestClientProvider;
    this.userAgentProvider = userAgentProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public AuthenticatedRestClient get() {
    // Passing userAgentProvider unresolved keeps the UserAgent from being fixed at construction.
    // Calling get() on it here would bake one value into each client.
    return newInstance(baseRestClientProvider.get(), userAgentProvider, transactionRepositoryProvider.get());
  }

  public static AuthenticatedRestClient_Factory create(Provider<RestClient> baseRestClientProvider,
      Provider<UserAgent> userAgentProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new AuthenticatedRestClient_Factory(baseRestClientProvider, userAgentProvider, transactionRepositoryProvider);
  }

  /**
   * Calls the constructor directly with no null check on the arguments, unlike the module-backed
   * factories that use checkNotNullFromProvides.
   */
  public static AuthenticatedRestClient newInstance(RestClient baseRestClient,
      Provider<UserAgent> userAgentProvider, TransactionRepository transactionRepository) {
    return new AuthenticatedRestClient(baseRestClient, userAgentProvider, transactionRepository);
  }
}
