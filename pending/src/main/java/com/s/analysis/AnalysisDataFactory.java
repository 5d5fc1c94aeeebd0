/*
 * Builds the TerminalActionAnalysisData snapshot that the terminal action analysis steps read. It
 * takes flags from the action state, kernel configuration and card reader held in the context's
 * processing data, and caches nothing, so each call reads the current values.
 */
package com.s.analysis;

import com.s.action.ActionState;
import com.s.config.KernelConfig;
import com.s.emvdata.FlowContext;
import com.s.emvdata.ValueProvider;
import com.s.flags.ByteFlags;
import com.s.reader.CardReader;

public final class AnalysisDataFactory implements ValueProvider {
    @Override
    public final Object provide(FlowContext context) {
        ActionState actionState = context.getProcessingData().getActionState();
        CardReader cardReader = context.getProcessingData().getCardReader();
        KernelConfig kernelConfig = context.getProcessingData().getKernelConfig();
        // The arguments are positional booleans, so their order alone decides the mapping. Kernel
        // option bits SIXTH, SEVENTH, THIRD and FOURTH become switchOtherInterfaceIfOdaFailed,
        // processOnlineIfCdaFailed, declineIfCardExpired and processOnlineIfCardExpired.
        // Application bits FIFTH, SEVENTH and SIXTH become the service-not-allowed, expired and
        // not-yet-effective flags. Swapping two arguments still compiles.
        return new TerminalActionAnalysisData(
                actionState.aac,
                kernelConfig.isPidLimitReached(),
                cardReader.isOdaNotPerformed(),
                cardReader.isCdaFailed(),
                actionState.onlySeventh,
                kernelConfig.options.isSet(ByteFlags.Bit.SIXTH),
                kernelConfig.options.isSet(ByteFlags.Bit.SEVENTH),
                cardReader.applicationBits.isSet(ByteFlags.Bit.FIFTH),
                cardReader.isOnExceptionFile(),
                cardReader.iccBits.isSet(ByteFlags.Bit.SIXTH),
                cardReader.applicationBits.isSet(ByteFlags.Bit.SEVENTH),
                kernelConfig.options.isSet(ByteFlags.Bit.THIRD),
                kernelConfig.options.isSet(ByteFlags.Bit.FOURTH),
                cardReader.applicationBits.isSet(ByteFlags.Bit.SIXTH));
    }
}
