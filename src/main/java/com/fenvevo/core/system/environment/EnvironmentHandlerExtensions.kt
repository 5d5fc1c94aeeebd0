package com.fenvevo.core.system.environment

/**
 * True when the saved name equals "production" ignoring case, so "Production" also matches; the
 * read is synchronous.
 */
val EnvironmentHandler.isProductionEnvironment: Boolean
    get() = getSavedEnvironment().equals("production", ignoreCase = true)
