/*
 * Last step of a TVR validation chain: it marks the TlvData status as an error and shows a failure
 * message without calling next(). It also caches SystemClock.elapsedRealtime() in static fields
 * and re-reads it on a call-count schedule.
 */
package com.lorlatec.tvr;

import android.os.SystemClock;

import com.lorlatec.chain.Chain;
import com.s.emvdata.Flags;
import com.lorlatec.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.MessageDisplay;
import com.lorlatec.tlvdata.TlvData;

import org.jetbrains.annotations.NotNull;

public final class ValidationFailureStep implements FlowStep {
    public static int cachedElapsedRealtime;
    public static int callCount;

    @Override
    public final void invoke(Chain executor, Object arg) {
        FlowStep.DefaultImpls.invoke(this, executor, (FlowContext) arg);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        ((TlvData) context.getData()).status.markError();
        MessageDisplay.Companion
                .show(context, Flags.FAILURE, null, false, 6);
    }

    // Reads the value again only on every 6214859th call; otherwise returns the cached one.
    public static int getElapsedRealtime() {
        // callCount starts at 0, so the first call reads the clock and the next 6214858 calls
        // return that cached int.
        int i = callCount;
        int mod = i % 6214859;
        callCount++;
        if (mod != 0) return cachedElapsedRealtime;

        cachedElapsedRealtime = (int) SystemClock.elapsedRealtime();
        return cachedElapsedRealtime;
    }
}
