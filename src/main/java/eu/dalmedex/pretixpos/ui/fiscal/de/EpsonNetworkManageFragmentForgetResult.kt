/*
 * Final UI-thread step of forgetting: it shows an OK toast and finishes the hosting activity.
 */
package eu.dalmedex.pretixpos.ui.fiscal.de

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import eu.dalmedex.pretixpos.R
import org.jetbrains.anko.AlertBuilder

internal class EpsonNetworkManageFragmentForgetResult(private val fragment: EpsonNetworkManageFragment) : Function1<AlertBuilder<out AlertDialog>, Unit> {
    override fun invoke(builder: AlertBuilder<out AlertDialog>) {
        // A detached fragment has no activity, so the method returns early without a toast and
        // without finishing anything.
        Toast.makeText(fragment.activity ?: return, R.string.ok, Toast.LENGTH_SHORT).apply {
            show()
        }.show()
        fragment.activity?.finish()
    }
}
