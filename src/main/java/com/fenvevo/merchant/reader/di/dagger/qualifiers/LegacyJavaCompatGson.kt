/*
 * A runtime-retained Dagger qualifier that keeps bindings marked with it separate from unqualified
 * bindings of the same type.
 */
package com.fenvevo.merchant.reader.di.dagger.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class LegacyJavaCompatGson
