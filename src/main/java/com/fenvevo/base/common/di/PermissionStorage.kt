/*
 * Qualifier marking the permissions preferences data store binding, retained at runtime.
 */
package com.fenvevo.base.common.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PermissionStorage
