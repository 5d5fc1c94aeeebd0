/*
 * Adds a coroutine-suspending way to request tokens for an array of scopes.
 */
package com.torlatro.sdk.core.auth;

import kotlin.coroutines.Continuation;

public interface TokenProviderSuspending extends TokenProvider {

    Object provideTokens(String[] scopeArr, Continuation continuation);
}
