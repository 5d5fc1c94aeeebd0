/*
 * Base for activities that show an OrderDetailsFragment: reload asks the fragment, if one is set,
 * to load again, and snackbars attach to the detail_container view, which every subclass layout
 * must provide. Sync is always allowed, and status reload requests are ignored.
 */
package eu.dalmedex.pretixpos.ui

import com.google.android.material.snackbar.Snackbar
import eu.dalmedex.pretixpos.R
import eu.dalmedex.pretixpos.ui.utils.NfcIgnoredExitableActivity

abstract class OrderDetailFragmentActivity : NfcIgnoredExitableActivity(), ReloadableActivity,
    SnackbarActivity,
    SyncHost {

    /**
     * While this is null, reload does nothing.
     */
    var detailFragment: OrderDetailsFragment? = null
    internal var sync = SyncControl<OrderDetailFragmentActivity>(this)

    override fun reload() {
        detailFragment?.load()
    }

    override fun snackbar(message: String) {
        Snackbar.make(findViewById(R.id.detail_container), message, Snackbar.LENGTH_LONG).show()
    }

    override fun snackbar(message: Int) {
        Snackbar.make(findViewById(R.id.detail_container), message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * The quiet flag is ignored.
     */
    override fun allowSync(quiet: Boolean): Boolean {
        return true
    }

    override fun reloadSyncStatus() {
        // do nothing
    }
}
