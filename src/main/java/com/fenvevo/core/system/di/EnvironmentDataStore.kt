/*
 * Qualifier for the environment data store binding; internal, so it is visible only within this
 * Kotlin module.
 */
package com.fenvevo.core.system.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class EnvironmentDataStore
