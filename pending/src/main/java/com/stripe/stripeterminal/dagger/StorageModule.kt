/*
 * Binds the SDK's own SdkSharedPrefs as the single scoped SharedPrefs, so any code asking for the
 * core interface receives it.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.core.storage.SharedPrefs
import com.stripe.stripeterminal.storage.SdkSharedPrefs
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
@Suppress("DocumentPublicClass")
class StorageModule {
    @Provides
    @Singleton
    fun provideSharedPrefs(sdkSharedPrefs: SdkSharedPrefs): SharedPrefs {
        return sdkSharedPrefs
    }
}
