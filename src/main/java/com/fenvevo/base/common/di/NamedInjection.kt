/*
 * Holds a shared name constant for telling apart named injection bindings.
 */
package com.fenvevo.base.common.di

object NamedInjection {
    const val salesForceCRM = "SalesForceCRM"
}
