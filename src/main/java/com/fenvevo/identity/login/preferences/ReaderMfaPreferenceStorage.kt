/*
 * Reads the software MFA key id from the "auth" preference store, which is built once per instance
 * from the injected builder. This class only reads the value and never writes it.
 */
package com.fenvevo.identity.login.preferences

import com.fenvevo.core.localstorage.PreferenceStorage
import com.fenvevo.core.localstorage.PreferenceStorageBuilder
import dagger.Reusable
import javax.inject.Inject

private const val MFA_PREFERENCES = "auth"

private const val PREFERENCE_MFA_KEY_ID = "mfaKeyId"

@Reusable
internal class ReaderMfaPreferenceStorage @Inject constructor(

    preferenceStorageBuilder: PreferenceStorageBuilder

) {
    private val preferenceStorage: PreferenceStorage = preferenceStorageBuilder.build(MFA_PREFERENCES)

    val softwareKeyId: String?
        get() = preferenceStorage.getString(PREFERENCE_MFA_KEY_ID)
}
