/*
 * Keeps the selected environment name in a named preference store. Every storage call is delegated
 * to the PreferenceStorage built for that store name.
 */
package com.fenvevo.base.common.environment

import com.fenvevo.base.common.storage.PreferenceStorage
import com.fenvevo.base.common.storage.PreferenceStorageBuilder
import javax.inject.Inject

class EnvironmentStorage @Inject constructor(
    preferenceBuilder: PreferenceStorageBuilder
) : PreferenceStorage by preferenceBuilder.build(
    "kaching_user_preferences"
) {
    /**
     * The result is nullable, so callers must handle a missing name.
     */
    fun getEnvironmentName(): String? = getString(KEY_ENVIRONMENT_NAME)

    fun setEnvironmentName(name: String) {
        put(KEY_ENVIRONMENT_NAME, name)
    }

    companion object {
        private const val KEY_ENVIRONMENT_NAME = "environment_name"
    }
}
