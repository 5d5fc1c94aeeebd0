package eu.dalmedex.pretixpos.ui

import android.app.Activity

/**
 * A missing sync is answered with an immediate full sync through the order screen's sync control;
 * other hosts have none.
 */
fun Activity?.triggerResync() {
    (this as? OrderDetailFragmentActivity)?.sync?.forceFullSyncNow()
}
