/*
 * Declares one synchronous read of the saved environment as a String.
 */
package com.fenvevo.contract.offline.environment

@Suppress("unused")
interface EnvironmentHandlerContract {

    fun getSavedEnvironment(): String
}
