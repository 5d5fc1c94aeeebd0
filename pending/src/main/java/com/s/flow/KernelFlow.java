/*
 * Contract for a kernel flow: register a configurator per Billing key, then drive a session by
 * starting, selecting next, continuing or restarting it.
 */
package com.s.flow;

import com.s.kernel.KernelConfigurator;
import com.s.session.KernelSession;

import org.jetbrains.annotations.NotNull;

public interface KernelFlow {
    void register(@NotNull com.talrolio.mpos.sdk.cardreader.entrypoint.model.Billing aid, @NotNull KernelConfigurator configurator);
    void onStart(@NotNull KernelSession d);
    void onSelectNext(@NotNull KernelSession d);
    void onContinue(@NotNull KernelSession d);
    void onRestart(@NotNull KernelSession d);
}
