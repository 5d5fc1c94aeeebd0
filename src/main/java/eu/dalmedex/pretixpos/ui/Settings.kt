/*
 * Picks the management screen for the configured fiscal signature device. The provider in posDeps
 * is tested against five device classes in turn, and the first match yields an explicit intent for
 * its activity.
 */
package eu.dalmedex.pretixpos.ui

import android.content.Context
import android.content.Intent
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.austria.AtrustCloudSE
import eu.dalmedex.pretixpos.fiscal.germany.PelmeraLocalTSE
import eu.dalmedex.pretixpos.fiscal.germany.DieboldNixdorfNetworkTSE
import eu.dalmedex.pretixpos.fiscal.germany.EpsonNetworkTSE
import eu.dalmedex.pretixpos.fiscal.germany.SwissbitLocalTSE
import eu.dalmedex.pretixpos.ui.fiscal.at.AtrustCloudManageActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.PelmeraManageActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.DieboldNixdorfNetworkManageActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.EpsonNetworkManageActivity
import eu.dalmedex.pretixpos.ui.fiscal.de.SwissbitManageActivity

/**
 * Returns null when the provider is null or matches none of the five types, so callers must cope
 * with there being no management screen.
 */
fun fiscalManageIntent(ctx: Context): Intent? {
    // The holder is read again for each test. If a provider were an instance of more than one
    // listed class, the first matching branch would win.
    if (posDeps.signatureProviderHolder.getSignatureProvider() is SwissbitLocalTSE) {
        return Intent(ctx, SwissbitManageActivity::class.java)
    } else if (posDeps.signatureProviderHolder.getSignatureProvider() is EpsonNetworkTSE) {
        return Intent(ctx, EpsonNetworkManageActivity::class.java)
    } else if (posDeps.signatureProviderHolder.getSignatureProvider() is PelmeraLocalTSE) {
        return Intent(ctx, PelmeraManageActivity::class.java)
    } else if (posDeps.signatureProviderHolder.getSignatureProvider() is DieboldNixdorfNetworkTSE) {
        return Intent(ctx, DieboldNixdorfNetworkManageActivity::class.java)
    } else if (posDeps.signatureProviderHolder.getSignatureProvider() is AtrustCloudSE) {
        return Intent(ctx, AtrustCloudManageActivity::class.java)
    }
    return null
}
