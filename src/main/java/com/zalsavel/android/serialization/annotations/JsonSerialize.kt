/*
 * Tags a field with a string that reflection can read at runtime.
 */
package com.zalsavel.android.serialization.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonSerialize(val value: String)
