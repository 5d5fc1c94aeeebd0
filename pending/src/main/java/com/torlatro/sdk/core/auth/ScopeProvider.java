/*
 * Turns a network Scope into an array of scope strings.
 */
package com.torlatro.sdk.core.auth;

import com.torlatro.sdk.commons.network.Scope;

public interface ScopeProvider {

    String[] invoke(Scope scope);
}
