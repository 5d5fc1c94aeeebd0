/*
 * Fans sync progress messages out to registered listeners and remembers the latest message;
 * startSync clears it so that a new run starts blank.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.sync.SyncManager.ProgressFeedback
import java.util.ConcurrentModificationException

class SyncProgressFeedbackBus : ProgressFeedback {

    var lastMessage: String? = null
        private set

    private val listeners: MutableList<ProgressFeedback> = mutableListOf()

    fun startSync() {
        lastMessage = null
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun addListener(f: ProgressFeedback) {
        // A duplicate registration is ignored.
        if (listeners.contains(f)) return
        listeners += f
    }

    fun removeListener(f: ProgressFeedback) {
        listeners.remove(f)
    }

    override fun postFeedback(s: String?) {
        lastMessage = s
        try {
            for (l in listeners) {
                try {
                    l.postFeedback(s)
                } catch (e: IllegalStateException) {
                    removeListener(l)
                } catch (e: Throwable) {
                    // pass
                }
            }
        } catch (e: ConcurrentModificationException) {
        }
    }
}
