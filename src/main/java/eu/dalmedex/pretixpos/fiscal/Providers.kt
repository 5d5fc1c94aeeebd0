/*
 * Lists the signature providers this device can offer, in a fixed order, and looks one up by its
 * identifier.
 */
package eu.dalmedex.pretixpos.fiscal

import android.content.Context
import android.os.Build
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.fiscal.austria.AtrustCloudSE
import eu.dalmedex.pretixpos.fiscal.germany.PelmeraLocalTSE
import eu.dalmedex.pretixpos.fiscal.germany.DieboldNixdorfNetworkTSE
import eu.dalmedex.pretixpos.fiscal.germany.EpsonNetworkTSE
import eu.dalmedex.pretixpos.fiscal.germany.SwissbitLocalTSE

fun getAvailableProviders(ctx: Context): List<AbstractSignatureProvider> {
    val providers = mutableListOf<AbstractSignatureProvider>()
    providers += SwissbitLocalTSE(ctx)
    // The Pelmera TSE is offered only on API level 26 (O) or newer.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        providers += PelmeraLocalTSE(ctx)
    }
    // The Diebold Nixdorf network TSE is offered only on API level 24 (N) or newer.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        providers += DieboldNixdorfNetworkTSE(ctx)
    }
    providers += EpsonNetworkTSE(ctx)
    providers += AtrustCloudSE(getPosDeps().stringProvider)

    return providers
}

fun getProvider(ctx: Context, identifier: String): AbstractSignatureProvider? {
    // Every call builds a new list with new provider instances, then returns the first whose
    // identifier matches, or null if none does.
    return getAvailableProviders(ctx).firstOrNull { it.identifier == identifier }
}
