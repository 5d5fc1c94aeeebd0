/*
 * Runs cardholder verification as a sub-flow. With accessories present it runs CvmRequirementStep
 * then CvmSelectionStep over a CvmInput from the injected factory, and without them it fails. A
 * static helper caches the calling thread's OS id.
 */
package com.s.verification;

import android.os.Process;

import com.s.chain.Chain;
import com.s.cvminput.CvmInput;
import com.s.cvminput.CvmInputFactory;
import com.s.emvdata.Environment2;
import com.s.emvdata.Flow;
import com.s.emvdata.FlowStep;
import com.s.emvdata.MessageDisplay;
import com.s.emvdata.StepContext;

import org.jetbrains.annotations.NotNull;

public final class CardholderVerificationStep implements FlowStep {
    public static int callCount;
    public static int cachedThreadId;
    public static Thread cachedThread;
    /**
     * Supplies the CvmInput for the sub-flow. The public constructor uses CvmInputFactory.
     */
    private final Environment2<CvmInput> inputFactory;

    private CardholderVerificationStep(@NotNull Environment2<CvmInput> env) {
        this.inputFactory = env;
    }

    @Override
    public final void handle(Chain chain, Object input) {
        FlowStep.DefaultImpls.handle(this, chain, (StepContext) input);
    }

    public CardholderVerificationStep() {
        this(new CvmInputFactory());
    }

    @Override
    public final void process(@NotNull StepContext box) {
        if (box.getProcessingData().accessories == null) {
            // A null accessories value fails the step before any verification sub-flow starts.
            MessageDisplay.Defaults.fail(box, 0, null, false, 7);
        } else {
            Flow flow = new Flow<>().then(new com.s.requirement.CvmRequirementStep()).then(new com.s.cvm.CvmSelectionStep());
            box.runSubFlow(inputFactory, flow);
        }
    }

    // Refreshes the cached thread id once every 9916117 calls, and when another thread calls.
    public static synchronized int threadId() {
        // Call 0 refreshes, calls 1 to 9916116 from the same thread return the cached id, and
        // call 9916117 refreshes again.
        int count = callCount;
        int remainder = count % 9916117;
        callCount = count + 1;
        // Because the method is synchronized, the count, the cached thread and the cached id
        // change together. Process.myTid gives the calling thread's id.
        if (remainder != 0 && cachedThread == Thread.currentThread()) {
            return cachedThreadId;
        }
        cachedThread = Thread.currentThread();
        return cachedThreadId = Process.myTid();
    }
}
