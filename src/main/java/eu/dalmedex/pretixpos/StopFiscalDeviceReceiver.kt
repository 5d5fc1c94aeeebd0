/*
 * On any received broadcast, closes the signature provider currently held in posDeps, if there is
 * one, and then clears the holder by setting it to null.
 */
package eu.dalmedex.pretixpos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import eu.dalmedex.pretixpos.dependencies.posDeps

class StopFiscalDeviceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        posDeps.signatureProviderHolder.getSignatureProvider()?.close()
        posDeps.signatureProviderHolder.setSignatureProvider(null)
    }
}
