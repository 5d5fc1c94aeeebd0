/*
 * Relays every reader callback it overrides to one swappable MobileReaderListener held in
 * recipient. One instance can then be registered with the Stripe Terminal SDK for mobile,
 * internet, tap-to-pay and apps-on-devices readers, while the screen that handles the events
 * changes. Each override shown passes its arguments through unchanged and returns nothing of its
 * own.
 */
package eu.dalmedex.pretixpos.ui.hardware.stripeterminal

import com.stripe.stripeterminal.external.callable.AppsOnDevicesListener
import com.stripe.stripeterminal.external.callable.Cancelable
import com.stripe.stripeterminal.external.callable.InternetReaderListener
import com.stripe.stripeterminal.external.callable.MobileReaderListener
import com.stripe.stripeterminal.external.callable.TapToPayReaderListener
import com.stripe.stripeterminal.external.models.DisconnectReason
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage
import com.stripe.stripeterminal.external.models.ReaderEvent
import com.stripe.stripeterminal.external.models.ReaderInputOptions
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.TerminalException

class EventDispatcher : MobileReaderListener, InternetReaderListener, TapToPayReaderListener, AppsOnDevicesListener {
    /**
     * Current receiver of forwarded events. While it is null, each callback is dropped silently:
     * nothing is queued, so events that arrive before a recipient is set are lost.
     */
    var recipient: MobileReaderListener? = null
    override fun onDisconnect(reason: DisconnectReason) {
        recipient?.onDisconnect(reason)
    }

    override fun onFinishInstallingUpdate(update: ReaderSoftwareUpdate?, e: TerminalException?) {
        recipient?.onFinishInstallingUpdate(update, e)
    }

    override fun onReportAvailableUpdate(update: ReaderSoftwareUpdate) {
        recipient?.onReportAvailableUpdate(update)
    }

    override fun onReportLowBatteryWarning() {
        recipient?.onReportLowBatteryWarning()
    }

    override fun onReportReaderEvent(event: ReaderEvent) {
        recipient?.onReportReaderEvent(event)
    }

    override fun onReportReaderSoftwareUpdateProgress(progress: Float) {
        recipient?.onReportReaderSoftwareUpdateProgress(progress)
    }

    override fun onRequestReaderDisplayMessage(message: ReaderDisplayMessage) {
        recipient?.onRequestReaderDisplayMessage(message)
    }

    override fun onRequestReaderInput(options: ReaderInputOptions) {
        recipient?.onRequestReaderInput(options)
    }

    /**
     * The cancelable is forwarded as received, so the recipient is the one that can abort the
     * installation.
     */
    override fun onStartInstallingUpdate(update: ReaderSoftwareUpdate, cancelable: Cancelable?) {
        recipient?.onStartInstallingUpdate(update, cancelable)
    }
}
