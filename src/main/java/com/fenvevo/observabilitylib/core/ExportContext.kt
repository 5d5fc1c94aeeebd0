/*
 * Bundles a log domain and owner with domain and default modifier lists, which are empty unless
 * given.
 */
package com.fenvevo.observabilitylib.core

import com.fenvevo.observabilitylib.core.modifier.Modifier

data class ExportContext(
    val logDomain: LogDomain,
    val owner: LogOwner,
    val domainModifiers: List<Modifier> = emptyList(),
    val defaultModifiers: List<Modifier> = emptyList(),
)
