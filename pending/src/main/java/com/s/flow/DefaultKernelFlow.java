/*
 * Builds the step chains that move a card transaction through a kernel session and picks the
 * kernel configurator for the chosen Billing key. register fills a map that every
 * ConfigureKernelStep reads, so registrations must happen before a chain reaches that step.
 * onStart, onSelectNext and onRestart each start a new chain wrapped in an OutcomeDispatcher,
 * while onContinue hands a chain to the running session through continueBuilding.
 * OutcomeDispatcher handles TRY_AGAIN and SELECT_NEXT outcomes by starting new chains and forwards
 * all other outcomes to the session callbacks. Every chain ends in ConfigureKernelStep, which
 * either calls configure on the chosen configurator or fails the flow.
 */
package com.s.flow;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataRequest;
import com.talrolio.mpos.sdk.data.external.initiateapplicationprocessingconnect.ExtendedLoggingDataResponse;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest;
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeType;
import com.talrolio.mpos.sdk.transaction.outcome.TransactionOutcome;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.chain.Chain;
import com.s.emvdata.FlowContext;
import com.s.emvdata.FlowStep;
import com.s.emvdata.MessageDisplay;
import com.s.emvdata.StepChain;
import com.s.kernel.KernelConfigurator;
import com.s.session.KernelCallbacks;
import com.s.session.KernelSession;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultKernelFlow implements KernelFlow {
    /**
     * Shared by every ConfigureKernelStep of this flow. Because this is a HashMap, it iterates in
     * hash order rather than registration order, and registering an equal key again replaces the
     * earlier configurator.
     */
    final HashMap<com.talrolio.mpos.sdk.cardreader.entrypoint.model.Billing, KernelConfigurator> configurators = new HashMap<>();

    @Override
    public final void register(@NotNull com.talrolio.mpos.sdk.cardreader.entrypoint.model.Billing billing, @NotNull KernelConfigurator configurator) {
        configurators.put(billing, configurator);
    }

    /**
     * Continues only when the processing data holds the expected number of entries.
     */
    final class LengthCheckStep implements FlowStep {
        private final int expectedLength;

        public LengthCheckStep() {
            // Fixed at 4 for every instance; no constructor takes another value.
            expectedLength = 4;
        }

        @Override
        public final void execute(Chain chain, Object context) {
            FlowStep.DefaultImpls.execute(this, chain, (FlowContext) context);
        }

        @Override
        public final void process(@NotNull FlowContext context) {
            ProcessingData data = context.getProcessingData();
            // For example, an As() array of 4 entries proceeds, while 3 or 5 entries go to the
            // fail call below.
            if(this.expectedLength == data.As().length) {
                context.proceed();
                return;
            }
            int length = data.As().length;
            // Any other length reports failure through MessageDisplay instead of calling proceed.
            MessageDisplay.Companion.fail(context, 0, null, false, 7);
        }
    }

    public final class SnapshotStep implements FlowStep {
        public static int callCount;
        /**
         * Both counters are static, so every SnapshotStep instance and every caller of nextId
         * share the same count and cached time.
         */
        public static int startTime;
        /**
         * Returns the process start time, read again once every 5793765 calls.
         */
        public static int nextId(){
            int count = callCount;
            // callCount starts at 0, so the first call has remainder 0 and reads the time. Calls 2
            // through 5793765 return the cached value, and call 5793766 reads it again.
            int remainder = count % 5793765;
            callCount = count + 1;
            if (remainder != 0) {
                return startTime;
            }
            // getStartElapsedRealtime returns a long, and the int cast keeps only its low 32 bits.
            return startTime = (int) android.os.Process.getStartElapsedRealtime();
        }

        @Override
        public final void execute(Chain chain, Object context) {
            FlowStep.DefaultImpls.execute(this, chain, (FlowContext) context);
        }

        @Override
        public final void process(@NotNull FlowContext context) {
            com.talrolio.mpos.sdk.transaction.processing.ProcessingData out = context.getProcessingData();
            // Billing_3 is overwritten with a fresh environment snapshot every time a chain runs
            // this step, so restarted chains do not keep the previous value.
            out.Billing_3 = context.getEnvironment().snapshot();
            context.proceed();
        }
    }

    /**
     * Restarts or continues the flow on TRY_AGAIN and SELECT_NEXT outcomes and passes
     * the remaining calls on to the wrapped callbacks.
     */
    final class OutcomeDispatcher implements KernelCallbacks {
        private static final byte[] encoded = {};
        private static final int key;
        /**
         * Handles UI, logging, storage and CA key requests only; onOutcome forwards through
         * d.getCallbacks() instead of this field.
         */
        private final KernelCallbacks delegate;

        static {
            key = 156;
        }

        public OutcomeDispatcher(@NotNull KernelCallbacks delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onOutcome(@NotNull KernelSession d, @NotNull TransactionOutcome outcome) {
            try {
                OutcomeType type = outcome.getType();
                // Maps an OutcomeType index to the case numbers below: 1 for TRY_AGAIN, 2 for
                // SELECT_NEXT, 3 for END_APPLICATION, and 0 for any other type, which goes to
                // default.
                int[] switchMap = OutcomeTypeSwitch.$SwitchMap$com$discover$mpos$sdk$transaction$outcome$OutcomeType;
                int typeIndex;
                try {
                    byte zero = (byte) 0;
                    byte seed = (byte) zero;
                    Object[] out = new Object[1];
                    decodeLookupName(zero, seed, (byte) seed, out);
                    // The switch index comes from an OutcomeType method looked up by its decoded name.
                    typeIndex = (Integer) OutcomeType.class.getMethod((String) out[0], null).invoke(type, null);
                } catch (Throwable thrown) {
                    // Method.invoke wraps exceptions from the called method in
                    // InvocationTargetException, so the cause is rethrown when present to surface
                    // the original error.
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                switch (switchMap[typeIndex]) {
                    case 1: {
                        // TRY_AGAIN
                        outcome.getParams().getStart();
                        // The session is reset before rebuilding. Resources are released,
                        // Dashboard_3 is set, Terminal is rebuilt, and the outcome parameters are
                        // stored in SaaS so the new chain sees them.
                        d.releaseResources();
                        ProcessingData output = d.getProcessingData();
                        output.Dashboard_3 = true;
                        output.Terminal.Build();
                        output.connected();
                        d.getProcessingData().SaaS = outcome.getParams();

                        // Unlike onStart, this chain omits PassThroughStep and PreparationStep. A
                        // new dispatcher wraps the session callbacks so outcomes of the retried
                        // chain are dispatched the same way.
                        d.startBuilding(new StepChain()
                                .then(new SnapshotStep())
                                .then(new com.s.activation.ActivationStep())
                                .then(new com.s.detection.DetectionStep())
                                .then(new com.s.selection.SelectionStep())
                                .then(new ConfigureKernelStep()), new OutcomeDispatcher(d.getCallbacks()));
                        return;
                    }
                    case 2: {
                        // SELECT_NEXT
                        outcome.getParams().getStart();
                        d.getProcessingData().connected();

                        // The SELECT_NEXT outcome is not forwarded. onSelectNext starts a new
                        // chain that runs selection again.
                        DefaultKernelFlow.this.onSelectNext(d);
                        return;
                    }
                    case 3: {
                        // END_APPLICATION
                        outcome.getParams().getStart();
                        // END_APPLICATION, like every unmapped type, falls through to forwarding
                        // the outcome unchanged.
                        break;
                    }
                    default:
                        break;
                }
                d.getCallbacks().onOutcome(d, outcome);
            } catch (Throwable undeclared) {
                // Lets the checked Throwable rethrown above leave this method, which declares no
                // checked exceptions.
                throw rethrow(undeclared);
            }
        }

        @Override
        public final void notifyUiRequest(@NotNull KernelSession d, @NotNull UiRequest uiRequest) {
            this.delegate.notifyUiRequest(d, uiRequest);
        }

        @Override
        public final void requestExtendedLoggingData(@NotNull ExtendedLoggingDataRequest request, @NotNull Function1<? super ExtendedLoggingDataResponse, Unit> callback) {
            this.delegate.requestExtendedLoggingData(request, callback);
        }

        @Override
        public final void requestDataStorage(@NotNull DataStorageRequest request, @NotNull Function1<? super DataStorageResponse, Unit> callback) {
            this.delegate.requestDataStorage(request, callback);
        }

        @Nullable
        @Override
        public final TerminalCAPublicKey findCaPublicKey(@NotNull KernelSession d, @NotNull String rid, @NotNull String keyIndex) {
            return  this.delegate.findCaPublicKey(d, rid, keyIndex);
        }

        /* Decodes a method name from the encoded table into out[0]. */
        private static void decodeLookupName(int valueSeed, byte indexSeed, int lengthSeed, Object[] out) {
            int length = 7 - lengthSeed * 2;
            int first = 111 - valueSeed * 4;
            int cursor = 4 - indexSeed * 2;
            byte[] source = encoded;
            byte[] result = new byte[length];
            decode: {
                int index;
                int step;
                int count;
                if (source == null) {
                    index = cursor;
                    step = length;
                    count = 0;
                } else {
                    int slot = 0;
                    count = slot + 1;
                    result[slot] = (byte) first;
                    if (count == length) {
                        break decode;
                    }
                    step = source[cursor];
                    index = cursor;
                    cursor = first;
                }
                // Each later byte is the previous value plus the current table entry minus one,
                // and reading stops once length bytes are written.
                while (true) {
                    index++;
                    cursor = cursor + step - 1;
                    int slot = count;
                    count = slot + 1;
                    result[slot] = (byte) cursor;
                    if (count == length) {
                        break;
                    }
                    step = source[index];
                }
            }
            // The deprecated String(byte[], int) constructor builds each char from one byte with a
            // high byte of 0.
            out[0] = new String(result, 0);
        }

        /**
         * The unchecked cast to T lets any Throwable be thrown without a throws clause. Callers
         * write "throw rethrow(x)" only so the compiler sees that control does not continue.
         */
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Configures the kernel registered for the first AID the terminal accepts.
     */
    final class ConfigureKernelStep implements FlowStep {
        public ConfigureKernelStep() {}

        @Override
        public final void execute(Chain chain, Object context) {
            FlowStep.DefaultImpls.execute(this, chain, (FlowContext) context);
        }

        @Override
        public final void process(@NotNull FlowContext context) {
            // The filter copies accepted entries into a LinkedHashMap, which keeps the HashMap
            // iteration order. With several accepted keys, the one chosen depends on hash order,
            // not on registration order.
            Map<com.talrolio.mpos.sdk.cardreader.entrypoint.model.Billing, KernelConfigurator> aids = DefaultKernelFlow.this.configurators;
            Map<com.talrolio.mpos.sdk.cardreader.entrypoint.model.Billing, KernelConfigurator> filteredAids = new LinkedHashMap<>();
            for (Map.Entry<com.talrolio.mpos.sdk.cardreader.entrypoint.model.Billing, KernelConfigurator> entry : aids.entrySet()) {
                // Only keys whose Billing value is accepted by Terminal.Dashboard for this
                // transaction are kept.
                if (context.getProcessingData().Terminal.Dashboard(entry.getKey().Billing)) {
                    filteredAids.put(entry.getKey(), entry.getValue());
                }
            }
            KernelConfigurator kernelConfig = null;
            if (!filteredAids.keySet().isEmpty()) {
                com.talrolio.mpos.sdk.cardreader.entrypoint.model.Billing aid = CollectionsKt.first(filteredAids.keySet());
                String aidName = aid.Connect_3;
                kernelConfig = (KernelConfigurator) filteredAids.get(CollectionsKt.first(filteredAids.keySet()));
            }
            // If no registered key is accepted, or the map is empty, the flow fails through
            // MessageDisplay and no configurator runs.
            if (kernelConfig == null) {
                MessageDisplay.Companion.fail(context, 0, null, false, 7);
            } else {
                kernelConfig.configure(context);
            }
        }
    }

    @Override
    public final void onStart(@NotNull KernelSession d) {
        StepChain chain;
        // Runs the full sequence once per session start; each step runs only after the previous
        // one calls proceed on the context.
        chain = new StepChain()
                .then(new com.s.passthrough.PassThroughStep())
                .then(new SnapshotStep())
                .then(new com.s.preparation.PreparationStep())
                .then(new com.s.activation.ActivationStep())
                .then(new com.s.detection.DetectionStep())
                .then(new com.s.selection.SelectionStep())
                .then(new ConfigureKernelStep());

        d.startBuilding(chain, new OutcomeDispatcher(d.getCallbacks()));
    }

    @Override
    public final void onSelectNext(@NotNull KernelSession d) {
        // Reuses the detected card and activation from the earlier chain, refreshing only the
        // snapshot, selection and kernel configuration.
        StepChain chain = new StepChain()
                .then(new SnapshotStep())
                .then(new com.s.selection.SelectionStep())
                .then(new ConfigureKernelStep());

        d.startBuilding(chain, new OutcomeDispatcher(d.getCallbacks()));

    }

    @Override
    public final void onContinue(@NotNull KernelSession d) {
        StepChain chain;
        chain = new StepChain()
                .then(new com.s.passthrough.PassThroughStep())
                .then(new LengthCheckStep())
                .then(new ConfigureKernelStep());
        // Uses continueBuilding with no callbacks argument, unlike the other entry points. It
        // checks the As() length before configuring.
        d.continueBuilding(chain);
    }

    @Override
    public final void onRestart(@NotNull KernelSession d) {
        StepChain chain;
        chain = new StepChain<>()
                .then(new SnapshotStep())
                .then(new com.s.activation.ActivationStep())
                .then(new com.s.selection.SelectionStep())
                .then(new ConfigureKernelStep());

        // Sets Dashboard_3 before the chain starts, as the TRY_AGAIN path does. Unlike that path,
        // this chain skips DetectionStep.
        d.getProcessingData().Dashboard_3 = true;
        d.startBuilding(chain, new OutcomeDispatcher(d.getCallbacks()));
    }
}
