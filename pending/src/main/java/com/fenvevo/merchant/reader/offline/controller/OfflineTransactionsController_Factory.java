/*
 * Builds the offline transactions controller for Dagger from eight dependencies: seven use cases
 * (starting and stopping an offline session, updating limitations, reading and observing session
 * info, uploading transactions, reading limits) plus a mapper. The factory holds one Provider per
 * dependency and resolves all of them inside get(), not at construction time. get() then hands the
 * values to newInstance, which calls the controller constructor in the same order. Callers that
 * already hold resolved dependencies can call newInstance directly and skip the providers.
 */
package com.fenvevo.merchant.reader.offline.controller;

import com.fenvevo.merchant.reader.offline.limits.domain.usecase.GetOfflineLimitsUseCase;
import com.fenvevo.merchant.reader.offline.session.domain.usecase.StartOfflineSessionUseCase;
import com.fenvevo.merchant.reader.offline.session.domain.usecase.StopOfflineSessionUseCase;
import com.fenvevo.merchant.reader.offline.usecase.GetCurrentOfflineSessionInfoUseCase;
import com.fenvevo.merchant.reader.offline.usecase.ObserveOfflineSessionInfoUseCase;
import com.fenvevo.merchant.reader.offline.usecase.UpdateOfflineLimitationsIfEnabledUseCase;
import com.fenvevo.merchant.reader.offline.usecase.UploadOfflineTransactionsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineTransactionsController_Factory implements Factory<OfflineTransactionsController> {
    /**
     * Only the providers are stored here. Each one is asked for its value again on every get(), so
     * whether two controllers share a use case depends on how that provider is scoped, not on this
     * factory.
     */
    private final Provider<StartOfflineSessionUseCase> startOfflineSessionUseCaseProvider;

    private final Provider<StopOfflineSessionUseCase> stopOfflineSessionUseCaseProvider;

    private final Provider<UpdateOfflineLimitationsIfEnabledUseCase> updateOfflineLimitationsIfEnabledUseCaseProvider;

    private final Provider<GetCurrentOfflineSessionInfoUseCase> getCurrentOfflineSessionInfoUseCaseProvider;

    private final Provider<ObserveOfflineSessionInfoUseCase> observeOfflineSessionInfoUseCaseProvider;

    private final Provider<UploadOfflineTransactionsUseCase> uploadOfflineTransactionsUseCaseProvider;

    private final Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider;

    private final Provider<OfflineTransactionControllerMapper> mapperProvider;

    /**
     * The arguments arrive in the same order as the controller's constructor parameters, and get()
     * and create() keep that order. Changing the constructor means updating this constructor, the
     * fields, create(), get() and newInstance together.
     */
    public OfflineTransactionsController_Factory(
            Provider<StartOfflineSessionUseCase> startOfflineSessionUseCaseProvider,
            Provider<StopOfflineSessionUseCase> stopOfflineSessionUseCaseProvider,
            Provider<UpdateOfflineLimitationsIfEnabledUseCase> updateOfflineLimitationsIfEnabledUseCaseProvider,
            Provider<GetCurrentOfflineSessionInfoUseCase> getCurrentOfflineSessionInfoUseCaseProvider,
            Provider<ObserveOfflineSessionInfoUseCase> observeOfflineSessionInfoUseCaseProvider,
            Provider<UploadOfflineTransactionsUseCase> uploadOfflineTransactionsUseCaseProvider,
            Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider,
            Provider<OfflineTransactionControllerMapper> mapperProvider) {
        this.startOfflineSessionUseCaseProvider = startOfflineSessionUseCaseProvider;
        this.stopOfflineSessionUseCaseProvider = stopOfflineSessionUseCaseProvider;
        this.updateOfflineLimitationsIfEnabledUseCaseProvider = updateOfflineLimitationsIfEnabledUseCaseProvider;
        this.getCurrentOfflineSessionInfoUseCaseProvider = getCurrentOfflineSessionInfoUseCaseProvider;
        this.observeOfflineSessionInfoUseCaseProvider = observeOfflineSessionInfoUseCaseProvider;
        this.uploadOfflineTransactionsUseCaseProvider = uploadOfflineTransactionsUseCaseProvider;
        this.getOfflineLimitsUseCaseProvider = getOfflineLimitsUseCaseProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public OfflineTransactionsController get() {
        // The providers are resolved left to right in constructor order, and a new controller is
        // built on every call. If any provider throws, no controller is created.
        return newInstance(startOfflineSessionUseCaseProvider.get(), stopOfflineSessionUseCaseProvider.get(), updateOfflineLimitationsIfEnabledUseCaseProvider.get(), getCurrentOfflineSessionInfoUseCaseProvider.get(), observeOfflineSessionInfoUseCaseProvider.get(), uploadOfflineTransactionsUseCaseProvider.get(), getOfflineLimitsUseCaseProvider.get(), mapperProvider.get());
    }

    /**
     * Unlike the mapper factory, this one cannot be a shared singleton because it carries provider
     * references. Each create() call therefore returns a new factory bound to the given providers.
     */
    public static OfflineTransactionsController_Factory create(
            Provider<StartOfflineSessionUseCase> startOfflineSessionUseCaseProvider,
            Provider<StopOfflineSessionUseCase> stopOfflineSessionUseCaseProvider,
            Provider<UpdateOfflineLimitationsIfEnabledUseCase> updateOfflineLimitationsIfEnabledUseCaseProvider,
            Provider<GetCurrentOfflineSessionInfoUseCase> getCurrentOfflineSessionInfoUseCaseProvider,
            Provider<ObserveOfflineSessionInfoUseCase> observeOfflineSessionInfoUseCaseProvider,
            Provider<UploadOfflineTransactionsUseCase> uploadOfflineTransactionsUseCaseProvider,
            Provider<GetOfflineLimitsUseCase> getOfflineLimitsUseCaseProvider,
            Provider<OfflineTransactionControllerMapper> mapperProvider) {
        return new OfflineTransactionsController_Factory(startOfflineSessionUseCaseProvider, stopOfflineSessionUseCaseProvider, updateOfflineLimitationsIfEnabledUseCaseProvider, getCurrentOfflineSessionInfoUseCaseProvider, observeOfflineSessionInfoUseCaseProvider, uploadOfflineTransactionsUseCaseProvider, getOfflineLimitsUseCaseProvider, mapperProvider);
    }

    /**
     * Builds the controller directly from resolved values, passing each one straight to the
     * constructor without a null check, so any validation belongs to the controller itself.
     */
    public static OfflineTransactionsController newInstance(StartOfflineSessionUseCase startOfflineSessionUseCase,
                                                            StopOfflineSessionUseCase stopOfflineSessionUseCase,
                                                            UpdateOfflineLimitationsIfEnabledUseCase updateOfflineLimitationsIfEnabledUseCase,
                                                            GetCurrentOfflineSessionInfoUseCase getCurrentOfflineSessionInfoUseCase,
                                                            ObserveOfflineSessionInfoUseCase observeOfflineSessionInfoUseCase,
                                                            UploadOfflineTransactionsUseCase uploadOfflineTransactionsUseCase,
                                                            GetOfflineLimitsUseCase getOfflineLimitsUseCase,
                                                            OfflineTransactionControllerMapper mapper) {
        return new OfflineTransactionsController(startOfflineSessionUseCase, stopOfflineSessionUseCase, updateOfflineLimitationsIfEnabledUseCase, getCurrentOfflineSessionInfoUseCase, observeOfflineSessionInfoUseCase, uploadOfflineTransactionsUseCase, getOfflineLimitsUseCase, mapper);
    }
}
