package com.fenvevo.core.localstorage

/**
 * Empty set of keys
 */
val ALL_KEYS: Set<String> = emptySet()
