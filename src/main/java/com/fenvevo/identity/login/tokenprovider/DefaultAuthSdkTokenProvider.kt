/*
 * Qualifier that selects the Auth-SDK provider that TokenProviderStrategy uses when the login
 * toggle is on.
 */
package com.fenvevo.identity.login.tokenprovider

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class DefaultAuthSdkTokenProvider
