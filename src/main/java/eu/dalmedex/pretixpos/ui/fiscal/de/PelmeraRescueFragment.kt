/*
 * Offers the management actions in rescue mode using a PelmeraLocalTSE this screen owns rather
 * than the holder's. Every read of signatureProvider closes the previous instance, opens a new one
 * via openRescue and throws if it is not ready; reconnect closes and drops it.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.annotation.SuppressLint
import android.os.Bundle
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.fiscal.germany.PelmeraLocalTSE

@SuppressLint("NewApi")
class PelmeraRescueFragment : PelmeraManageBaseFragment() {
    var sp: PelmeraLocalTSE? = null

    override val signatureProvider: PelmeraLocalTSE get() {
        try {
            this.sp?.close()
        } catch (e: Exception) {
        }
        this.sp = PelmeraLocalTSE(requireContext())
        this.sp!!.openRescue()

        if (!this.sp!!.isReady()) {
            // Falls back to "Unknown error" when lastError returns null.
            throw SignatureProviderException(this.sp!!.lastError() ?: "Unknown error")
        }
        return this.sp!!
    }

    override fun reconnect() {
        this.sp?.close()
        this.sp = null
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.fiscal_pelmera_rescue, rootKey)
        init()
    }
}
