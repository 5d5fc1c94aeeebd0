/*
 * Builds the Moshi instance for Koin with an RFC 3339 adapter registered for java.util.Date. Any
 * Date field is then read from and written to an RFC 3339 timestamp string.
 */
package com.fenvevo.identity.auth.implementation.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MoshiDefinition : Function2<Scope, ParametersHolder, Moshi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Moshi {
        return Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter()).build()
    }
}
