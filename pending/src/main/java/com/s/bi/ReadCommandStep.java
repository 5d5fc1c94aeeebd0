/*
 * Chooses which command step to start. TerminalCommand is used when the session's storage exists
 * and its Dashboard has non-null content. FallbackCommand is used otherwise, including when there
 * is no storage. A static counter also controls how often the system uptime is reread.
 */
package com.s.bi;

import android.os.SystemClock;

import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage;
import com.gardatia.chain.Chain;
import com.gardatia.emvdata.FlowContext;
import com.s.emvdata.FlowStep;

import org.jetbrains.annotations.NotNull;

/**
 * Starts the template command when the stored template has content, otherwise the fallback command.
 */
public final class ReadCommandStep implements FlowStep {

    @Override
    public final void execute(@NotNull FlowContext context) {
        DataStorage storage = context.session().dataStorage;
        CommandStep selected = (storage != null && storage.Dashboard.getContent() != null) ? new TerminalCommand(context) : new FallbackCommand(context);
        selected.start();
    }

    @Override
    public final void invoke(Chain chain, Object o) {
        FlowStep.DefaultImpls.invoke(this, chain, (FlowContext) o);
    }

    public static int counter;
    public static int cachedValue;

    /**
     * Refreshes the cached uptime once every 9930054 calls.
     */
    public static int uptimeToken() {
        int count = counter;
        // The counter starts at 0, so the first call refreshes the cache. Calls with counter 1
        // through 9930053 return the cached value, and the call with counter 9930054 refreshes it
        // again.
        int remainder = count % 9930054;
        counter = count + 1;
        if (remainder != 0) {
            return cachedValue;
        }
        // uptimeMillis returns a long; the int cast keeps only its low 32 bits.
        return cachedValue = (int) SystemClock.uptimeMillis();
    }
}
