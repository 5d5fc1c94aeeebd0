package eu.dalmedex.pretixpos.fiscal.germany

/**
 * An empty object with no members, state or behavior.
 */
object PelmeraLocalTSEExternalSyntheticBackport0
