/*
 * Builds ValidateOfflineSessionStartConditionsUseCase, the type with the most dependencies in this
 * package: identity, offline limits, an offline-feature check, the app database, the session
 * repository and an offline payment eligibility use case. create and the constructor store six
 * Providers. get resolves them in a fixed order, and newInstance feeds them to the constructor by
 * position. StartOfflineSessionUseCase_Factory takes a Provider of this type, so each start use
 * case built through it can trigger one get call here.
 */
package com.fenvevo.merchant.reader.offline.session.domain.usecase;

import com.fenvevo.contract.offline.auth.IdentityContract;
import com.fenvevo.contract.offline.reader.IsOfflineFeatureEnabledUseCaseContract;
import com.fenvevo.merchant.reader.offline.limits.domain.contracts.OfflineLimitsDataSource;
import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository;
import com.fenvevo.merchant.reader.offline.storage.SumUpAppDatabase;
import com.fenvevo.merchant.reader.offline.usecase.OfflinePaymentEligibilityUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no state besides the six Providers, so one factory can serve any number of get calls.
 */
public final class ValidateOfflineSessionStartConditionsUseCase_Factory implements Factory<ValidateOfflineSessionStartConditionsUseCase> {
  private final Provider<IdentityContract> identityContractProvider;

  private final Provider<OfflineLimitsDataSource> offlineLimitsDataSourceProvider;

  private final Provider<IsOfflineFeatureEnabledUseCaseContract> isOfflineFeatureEnabledUseCaseProvider;

  /**
   * Named databaseRepoProvider but typed as the app database class. Its value is passed as the
   * fourth constructor argument.
   */
  private final Provider<SumUpAppDatabase> databaseRepoProvider;

  private final Provider<OfflineSessionRepository> offlineSessionRepositoryProvider;

  private final Provider<OfflinePaymentEligibilityUseCase> offlinePaymentEligibilityUseCaseProvider;

  public ValidateOfflineSessionStartConditionsUseCase_Factory(
      Provider<IdentityContract> identityContractProvider,
      Provider<OfflineLimitsDataSource> offlineLimitsDataSourceProvider,
      Provider<IsOfflineFeatureEnabledUseCaseContract> isOfflineFeatureEnabledUseCaseProvider,
      Provider<SumUpAppDatabase> databaseRepoProvider,
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider,
      Provider<OfflinePaymentEligibilityUseCase> offlinePaymentEligibilityUseCaseProvider) {
    this.identityContractProvider = identityContractProvider;
    this.offlineLimitsDataSourceProvider = offlineLimitsDataSourceProvider;
    this.isOfflineFeatureEnabledUseCaseProvider = isOfflineFeatureEnabledUseCaseProvider;
    this.databaseRepoProvider = databaseRepoProvider;
    this.offlineSessionRepositoryProvider = offlineSessionRepositoryProvider;
    this.offlinePaymentEligibilityUseCaseProvider = offlinePaymentEligibilityUseCaseProvider;
  }

  @Override
  public ValidateOfflineSessionStartConditionsUseCase get() {
    // The order is identity, limits, feature check, database, session repository, eligibility.
    // Reordering the constructor's parameters requires matching changes here, in create and in
    // newInstance. If any Provider throws, the later ones are not resolved.
    return newInstance(identityContractProvider.get(), offlineLimitsDataSourceProvider.get(), isOfflineFeatureEnabledUseCaseProvider.get(), databaseRepoProvider.get(), offlineSessionRepositoryProvider.get(), offlinePaymentEligibilityUseCaseProvider.get());
  }

  public static ValidateOfflineSessionStartConditionsUseCase_Factory create(
      Provider<IdentityContract> identityContractProvider,
      Provider<OfflineLimitsDataSource> offlineLimitsDataSourceProvider,
      Provider<IsOfflineFeatureEnabledUseCaseContract> isOfflineFeatureEnabledUseCaseProvider,
      Provider<SumUpAppDatabase> databaseRepoProvider,
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider,
      Provider<OfflinePaymentEligibilityUseCase> offlinePaymentEligibilityUseCaseProvider) {
    return new ValidateOfflineSessionStartConditionsUseCase_Factory(identityContractProvider, offlineLimitsDataSourceProvider, isOfflineFeatureEnabledUseCaseProvider, databaseRepoProvider, offlineSessionRepositoryProvider, offlinePaymentEligibilityUseCaseProvider);
  }

  /**
   * Passes all six arguments to the constructor by position, without resolving any Provider.
   */
  public static ValidateOfflineSessionStartConditionsUseCase newInstance(
      IdentityContract identityContract, OfflineLimitsDataSource offlineLimitsDataSource,
      IsOfflineFeatureEnabledUseCaseContract isOfflineFeatureEnabledUseCase,
      SumUpAppDatabase databaseRepo, OfflineSessionRepository offlineSessionRepository,
      OfflinePaymentEligibilityUseCase offlinePaymentEligibilityUseCase) {
    return new ValidateOfflineSessionStartConditionsUseCase(identityContract, offlineLimitsDataSource, isOfflineFeatureEnabledUseCase, databaseRepo, offlineSessionRepository, offlinePaymentEligibilityUseCase);
  }
}
