package eu.dalmedex.pretixpos.ui

/**
 * A missing sync is answered with an immediate full sync through the order screen's sync control;
 * other hosts have none.
 */
fun SnackbarActivity?.triggerResync() {
    (this as? OrderDetailFragmentActivity)?.sync?.forceFullSyncNow()
}
