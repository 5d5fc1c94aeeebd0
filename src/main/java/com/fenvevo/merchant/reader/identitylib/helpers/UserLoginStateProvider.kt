/*
 * Answers login-state queries by reading IdentityModel's isLoggedIn on every access, so it never
 * holds a copy that could go stale.
 */
package com.fenvevo.merchant.reader.identitylib.helpers

import com.fenvevo.base.common.config.LoginStateProvider
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import javax.inject.Inject

internal class UserLoginStateProvider @Inject constructor(
    private val identityModel: IdentityModel,
) : LoginStateProvider {

    override val isLoggedIn: Boolean
        get() = identityModel.isLoggedIn
}
