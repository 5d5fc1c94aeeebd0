/*
 * Builds a singleton DeviceInformation from the application context and the identity model's
 * device UUID. The UUID is read once, when the object is first requested.
 */
package com.fenvevo.merchant.reader.di.hilt

import android.content.Context
import com.fenvevo.base.common.config.model.DeviceInformation
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal interface HiltReaderMobileDeviceModule {

    companion object {
        @Provides
        @Singleton
        fun provideDeviceInformation(
            @ApplicationContext context: Context,
            identityModel: IdentityModel,
        ): DeviceInformation {
            return DeviceInformation.create(
                context,
                identityModel.deviceUUID.toString(),
            )
        }
    }
}
