/*
 * Qualifier that separates the device UUID data store from other PreferencesDataStore bindings.
 */
package com.fenvevo.core.system.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DeviceUuid
