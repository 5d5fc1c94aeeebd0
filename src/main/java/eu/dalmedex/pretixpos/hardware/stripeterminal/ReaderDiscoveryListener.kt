/*
 * During reader discovery, it connects to any listed reader whose serial number equals the
 * configured stripeReaderSerial. It uses an UpdateReaderCallback, which dismisses the dialog and
 * installs an available update once connected.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import android.app.Activity
import android.app.ProgressDialog

import com.stripe.stripeterminal.external.callable.DiscoveryListener
import com.stripe.stripeterminal.external.models.Reader

import eu.dalmedex.pretixpos.platform.AppConfig

class ReaderDiscoveryListener(private val conf: AppConfig, private val terminal: StripeTerminal, val dialog: ProgressDialog, val activity: Activity) : DiscoveryListener {
    override fun onUpdateDiscoveredReaders(readers: List<Reader>) {
        // Each list is scanned in full, so a matching reader reported again in a later update
        // triggers another connect call.
        for (reader in readers) {
            if (reader.serialNumber == conf.stripeReaderSerial) {
                val connectTo = UpdateReaderCallback(dialog, activity)
                terminal.connectReader(reader, connectTo)
            }
        }
    }
}
