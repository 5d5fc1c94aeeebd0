/*
 * Action2 that carries a TerminalItem for application selection; its clear does nothing, so the
 * item stays referenced after clearing.
 */
package com.s.events;

import com.s.hc.Action2;
import com.lantafen.emv.TerminalItem;
import com.s.logging.Logger;

public final class AppSelection implements Action2 {
    private Logger logger = Logger.create("ContactlessReaderSdk::core",
            AppSelection.class.getSimpleName(), "3.0.4");
    public TerminalItem terminalItem;

    public AppSelection(TerminalItem terminalItem) {
        this.terminalItem = terminalItem;
    }

    @Override
    public final void clear() {
    }
}
