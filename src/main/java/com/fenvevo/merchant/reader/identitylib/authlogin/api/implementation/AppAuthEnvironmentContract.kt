/*
 * Gives the identity auth library an AuthEnvironment built from EnvironmentHandler's authUrl. A
 * new object is built on each read, so it reflects whatever authUrl returns at that moment.
 */
package com.fenvevo.merchant.reader.identitylib.authlogin.api.implementation

import com.fenvevo.base.common.environment.EnvironmentHandler
import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract
import com.fenvevo.identity.auth.api.contracts.model.AuthEnvironment
import javax.inject.Inject

internal class AppAuthEnvironmentContract @Inject constructor(
    val environmentHandler: EnvironmentHandler,
) : AuthEnvironmentContract {

    override val authEnvironment: AuthEnvironment
        get() = AuthEnvironment(
            environmentHandler.authUrl,
        )
}
