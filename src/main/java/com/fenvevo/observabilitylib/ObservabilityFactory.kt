package com.fenvevo.observabilitylib

import com.fenvevo.observabilitylib.core.LogOwner
import com.fenvevo.observabilitylib.core.exporter.Exporter
import com.fenvevo.observabilitylib.core.modifier.Modifier

/**
 * Observability factory, used to get providers to be able to track data.
 */
public object ObservabilityFactory {
    /**
     * Created on first access from any thread, exactly once, so setUp and getProvider always share
     * one manager and its cache.
     */
    private val observabilityManager: ObservabilityManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ObservabilityManager()
    }

    /**
     * Use this to set up observability lib with custom definitions
     */
    public fun setUp(
        modifiers: List<Modifier>,
        exporters: List<Exporter>,
        enableDebugLogs: Boolean = false,
    ) {
        // Replaces, rather than extends, any earlier lists. Providers returned before this call
        // keep the exporters and modifiers they were built with.
        observabilityManager.update(
            applicationCustomModifiers = modifiers,
            applicationCustomExporters = exporters,
            enableDebugLogs = enableDebugLogs,
        )
    }

    /**
     * To get a provider that will construct a [ExportContext] using mandatory [forDomain] and [owner], and [modifiers]
     *
     * @param forDomain - the domain of exporting data present in [ExportContext]
     * @param owner - the owner of exporting data present in [ExportContext]
     * @param modifiers - list of [Modifier] that should be merged with application custom modifiers
     */
    public fun getProvider(
        forDomain: String,
        owner: LogOwner,
        modifiers: List<Modifier> = listOf(),
    ): ObservabilityProvider {
        return observabilityManager.getProvider(forDomain, owner, modifiers)
    }
}
