/*
 * Wires the loyalty interfaces to the Stub-prefixed classes for the whole app through Hilt. Each
 * @Binds method takes one Stub class as its parameter and returns the interface it satisfies. Any
 * injection of these eight interfaces in the singleton graph therefore receives the matching Stub
 * class. Dagger must be able to build each Stub class itself, for example through an @Inject
 * constructor, because no bodies are written here.
 */
package com.fenvevo.loyalty.di

import com.fenvevo.loyalty.ui.LoyaltyWidgetFactory
import com.fenvevo.loyalty.ui.StubLoyaltyWidgetFactory
import com.fenvevo.loyalty.usecase.GetLoyaltySchemeUseCase
import com.fenvevo.loyalty.usecase.GetLoyaltySignUpUrlUseCase
import com.fenvevo.loyalty.usecase.GetSettingsUseCase
import com.fenvevo.loyalty.usecase.IsLoyaltyOnCheckoutSuccessScreenEnabledUseCase
import com.fenvevo.loyalty.usecase.StubGetLoyaltySchemeUseCase
import com.fenvevo.loyalty.usecase.StubGetLoyaltySignUpUrlUseCase
import com.fenvevo.loyalty.usecase.StubGetSettingsUseCase
import com.fenvevo.loyalty.usecase.StubIsLoyaltyOnCheckoutSuccessScreenEnabledUseCase
import com.fenvevo.loyalty.usecase.StubUpdateLoyaltySchemeUseCase
import com.fenvevo.loyalty.usecase.StubUpdateSettingsUseCase
import com.fenvevo.loyalty.usecase.StubUpsertConsumerUseCase
import com.fenvevo.loyalty.usecase.UpdateLoyaltySchemeUseCase
import com.fenvevo.loyalty.usecase.UpdateSettingsUseCase
import com.fenvevo.loyalty.usecase.UpsertConsumerUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface HiltLoyalty {
    /**
     * Each return type may be bound only once in this graph. A second binding for any of these
     * interfaces would make Dagger fail with a duplicate binding error.
     */
    @Binds
    fun bindGetLoyaltySchemeUseCase(repository: StubGetLoyaltySchemeUseCase): GetLoyaltySchemeUseCase

    @Binds
    fun bindGetLoyaltySignUpUrlUseCase(repository: StubGetLoyaltySignUpUrlUseCase): GetLoyaltySignUpUrlUseCase

    @Binds
    fun bindGetSettingsUseCase(repository: StubGetSettingsUseCase): GetSettingsUseCase

    @Binds
    fun bindIsLoyaltyOnCheckoutSuccessScreenEnabledUseCase(
        repository: StubIsLoyaltyOnCheckoutSuccessScreenEnabledUseCase
    ): IsLoyaltyOnCheckoutSuccessScreenEnabledUseCase

    @Binds
    fun bindLoyaltyWidgetFactory(repository: StubLoyaltyWidgetFactory): LoyaltyWidgetFactory

    @Binds
    fun bindUpdateLoyaltySchemeUseCase(repository: StubUpdateLoyaltySchemeUseCase): UpdateLoyaltySchemeUseCase

    @Binds
    fun bindUpdateSettingsUseCase(repository: StubUpdateSettingsUseCase): UpdateSettingsUseCase

    @Binds
    fun bindUpsertConsumerUseCase(repository: StubUpsertConsumerUseCase): UpsertConsumerUseCase
}
