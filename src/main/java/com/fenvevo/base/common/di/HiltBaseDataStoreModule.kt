/*
 * Provides two singleton preferences data stores, each under its own qualifier and file name. Both
 * come from the injected PreferencesDataStoreProvider with a Migration strategy that names the
 * same source preferences file and the keys to carry over: permission prompt flags for one store,
 * a single id key for the other. The qualifiers keep the two same-typed bindings apart at
 * injection sites.
 */
package com.fenvevo.base.common.di

import com.fenvevo.core.localstorage.PreferencesDataStore
import com.fenvevo.core.localstorage.PreferencesDataStoreProvider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object HiltBaseDataStoreModule {

  private const val PERMISSIONS_DATASTORE_FILE = "permissions_datastore"
  private const val SALESFORCE_DATASTORE_FILE = "salesforce_datastore"

  @Provides
  @PermissionStorage
  @Singleton
  fun providePermissionsPreferencesDataStore(
    preferencesDataStoreProvider: PreferencesDataStoreProvider,
  ): PreferencesDataStore {
    // Keys come in pairs per permission, one can_ask and one perm_denied entry; a permission
    // absent from this set is not part of the migration.
    return preferencesDataStoreProvider.provide(
      PERMISSIONS_DATASTORE_FILE,
      PreferencesDataStoreProvider.InitializationStrategy.Migration(
        "kaching_user_preferences",
        setOf(
          "can_ask_android.permission.CAMERA",
          "perm_denied_android.permission.CAMERA",
          "can_ask_android.permission.ACCESS_COARSE_LOCATION",
          "perm_denied_android.permission.ACCESS_COARSE_LOCATION",
          "can_ask_android.permission.ACCESS_FINE_LOCATION",
          "perm_denied_android.permission.ACCESS_FINE_LOCATION",
          "can_ask_android.permission.POST_NOTIFICATIONS",
          "perm_denied_android.permission.POST_NOTIFICATIONS",
          "can_ask_android.permission.BLUETOOTH_SCAN",
          "perm_denied_android.permission.BLUETOOTH_SCAN",
          "can_ask_android.permission.BLUETOOTH_CONNECT",
          "perm_denied_android.permission.BLUETOOTH_CONNECT",
          "can_ask_android.permission.READ_CONTACTS",
          "perm_denied_android.permission.READ_CONTACTS",
          "can_ask_android.permission.WRITE_EXTERNAL_STORAGE",
          "perm_denied_android.permission.WRITE_EXTERNAL_STORAGE",
        ),
      ),
    )
  }

  @Provides
  @SalesForceStorage
  @Singleton
  fun provideSalesForcePreferencesDataStore(
    preferencesDataStoreProvider: PreferencesDataStoreProvider,
  ): PreferencesDataStore {
    // Only this one key is listed for migration, from the same source file the permissions store
    // names.
    return preferencesDataStoreProvider.provide(
      SALESFORCE_DATASTORE_FILE,
      PreferencesDataStoreProvider.InitializationStrategy.Migration(
        "kaching_user_preferences",
        setOf("sales_force.id"),
      ),
    )
  }
}
