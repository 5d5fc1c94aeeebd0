/*
 * Applies a firmware update on the current signature provider in the background, reconnects the
 * fragment, and then hands control to a done or error runnable on the UI thread.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog

import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.SignatureProviderException
import eu.dalmedex.pretixpos.utils.AnkoAsyncContext

class FirmwareUpdateTask(
    private val fragment: SwissbitManageBaseFragment,
    private val dialog: ProgressDialog
) : (AnkoAsyncContext<SwissbitManageBaseFragment>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<SwissbitManageBaseFragment>) {
        try {
            // The provider comes from the shared holder, not the fragment; when the holder returns
            // null, the update is skipped but reconnect and the done runnable still run.
            posDeps.signatureProviderHolder.getSignatureProvider()?.applyFirmwareUpdate()
            fragment.reconnect()
            fragment.requireActivity().runOnUiThread(FirmwareUpdateDoneRunnable(dialog))
        } catch (ce: SignatureProviderException) {
            // When applyFirmwareUpdate throws, reconnect is skipped; only
            // SignatureProviderException reaches this handler.
            fragment.requireActivity().runOnUiThread(FirmwareUpdateErrorRunnable(dialog, fragment, ce))
        }
    }

}
