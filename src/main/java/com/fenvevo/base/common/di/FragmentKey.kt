package com.fenvevo.base.common.di

import androidx.fragment.app.Fragment
import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.reflect.KClass

/**
 * The Java Map key used by Dagger to identify a Fragment.
 *
 * @param value the [KClass] of a [Fragment].
 */
@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentKey(val value: KClass<out Fragment>)
