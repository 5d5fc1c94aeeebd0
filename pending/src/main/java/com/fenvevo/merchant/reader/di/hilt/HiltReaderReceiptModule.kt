/*
 * Builds a ReceiptsService from a Configuration made of the current access token, the receipts
 * URL, the merchant code and an optional token provider. The shared OkHttpClient and
 * DeviceInformation are passed to the builder along with it. The token provider is included only
 * while the identity-auth toggle is enabled.
 */
package com.fenvevo.merchant.reader.di.hilt

import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.identity.auth.data.network.config.model.Configuration
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.receipts.core.ReceiptsAPI
import com.fenvevo.receipts.core.ReceiptsService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
internal interface HiltReaderReceiptModule {

    companion object {
        /**
         * This provider has no scope, so every injection builds a new service from the values
         * current at that moment, which picks up token or merchant changes.
         */
        @Provides
        fun provideReceiptService(
            identityModel: IdentityModel,
            tokenProvider: TokenProvider,
            identityAuthLoginToggle: IdentityAuthLoginToggle,
            deviceInformation: DeviceInformation,
            okHttpClient: OkHttpClient,
        ): ReceiptsService {
            // The toggle is read when the service is built. Flipping it only affects services
            // built afterwards.
            val provider = if (identityAuthLoginToggle.isEnabled) {
                tokenProvider
            } else {
                null
            }

            // The arguments are positional: token, receipts URL, merchant code, then the token
            // provider, which may be null.
            val configuration = Configuration(
                identityModel.accessToken,
                ReaderModuleCoreState.getReceiptsUrl(),
                identityModel.merchantCode,
                provider,
            )

            return ReceiptsAPI.Builder(configuration, deviceInformation, okHttpClient)
                .build()
        }

    }
}
