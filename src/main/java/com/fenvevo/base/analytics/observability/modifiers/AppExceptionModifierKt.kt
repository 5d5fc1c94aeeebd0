/*
 * Parameter key under which AppExceptionModifier marks reports as exceptions.
 */
@file:JvmName("AppExceptionModifierKt")

package com.fenvevo.base.analytics.observability.modifiers

internal const val APP_IS_EXCEPTION_MODIFIER_KEY = "is_exception"
