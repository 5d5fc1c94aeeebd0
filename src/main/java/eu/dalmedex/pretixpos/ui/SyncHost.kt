/*
 * Host callbacks SyncControl uses: a sync permission check and a status refresh.
 */
package eu.dalmedex.pretixpos.ui

interface SyncHost {
    fun allowSync(quiet: Boolean): Boolean

    fun reloadSyncStatus()
}
