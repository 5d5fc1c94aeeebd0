/*
 * A terminal listener that ignores unexpected reader disconnects, so a dropped reader triggers no
 * reaction here.
 */
package eu.dalmedex.pretixpos.hardware.stripeterminal

import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.Reader

class DoUpdateTerminalListener : TerminalListener {
    override fun onUnexpectedReaderDisconnect(reader: Reader) {
        /* no-op */
    }

}
