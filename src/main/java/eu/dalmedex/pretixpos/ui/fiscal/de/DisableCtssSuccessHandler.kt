/*
 * UI-thread step after a successful disable and reconnect. It dismisses the progress dialog and
 * shows a short toast with the R.string.ok text.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.R
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.toast

class DisableCtssSuccessHandler(
    private val progress: ProgressDialog,
    private val fragment: SwissbitManageBaseFragment
) : Function1<AlertBuilder<out AlertDialog>, Unit> {

    override fun invoke(it: AlertBuilder<out AlertDialog>) {
        progress.dismiss()
        fragment.requireActivity().toast(R.string.ok).show()
    }

}
