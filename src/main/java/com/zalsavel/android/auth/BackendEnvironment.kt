package com.zalsavel.android.auth

/**
 * Which backend the login talks to, with the app's OAuth client id there.
 */
sealed class BackendEnvironment(val clientId: String, val name: String) {
    override fun toString() = "$name($clientId)"
}

class Production(clientId: String) : BackendEnvironment(clientId, "production")

class Test(clientId: String) : BackendEnvironment(clientId, "test")
