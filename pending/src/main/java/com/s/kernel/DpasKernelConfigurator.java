/*
 * Assembles a fixed chain of fifteen steps and hands it to the kernel context through setFlow.
 * toString returns the kernel's label.
 */
package com.s.kernel;

import com.s.context.KernelContext;
import com.s.emvdata.Flow;

import org.jetbrains.annotations.NotNull;

public final class DpasKernelConfigurator implements KernelConfigurator {

    @Override
    @NotNull
    public final String toString() {
        return "DPasClKernel";
    }

    @Override
    public final void configure(@NotNull KernelContext autoLogin) {
        // The then calls fix the order, with InitialStep first and CardholderVerificationStep
        // twelfth. Each configure call builds new step instances.
        Flow chain = new Flow<>().then(new com.s.init.InitialStep()).then(new com.s.stage2.SecondStageStep()).then(new com.s.stage3.ThirdStageStep()).then(new com.s.stage4.FourthStageStep()).then(new com.sdk.setup.ConfigureStep()).then(new com.s.stage6.SixthStageStep()).then(new com.s.stage7.SeventhStageStep()).then(new com.s.stage8.EighthStageStep()).then(new com.s.stage9.NinthStageStep()).then(new com.galvevik.accountflow.AccountStep()).then(new com.s.stage11.EleventhStageStep()).then(new com.s.verification.CardholderVerificationStep()).then(new com.s.stage13.ThirteenthStageStep()).then(new com.s.stage14.FourteenthStageStep()).then(new com.s.stage15.FifteenthStageStep());
        autoLogin.setFlow(chain);
    }
}
