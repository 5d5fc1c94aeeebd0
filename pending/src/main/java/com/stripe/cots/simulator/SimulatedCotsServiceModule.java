/*
 * Dagger module that supplies a CotsServiceRequestHandler built from an Android Context and the
 * installation UUID, plus an installation UUID string made by UUID.randomUUID. Both provider
 * methods pack their inputs into an Object array and call the static dispatch with three noise
 * values and a fixed constant pair. dispatch evaluates an integer expression over its int
 * arguments and, depending on whether it equals 1, returns either a random UUID string or a new
 * SimulatedCotsServiceRequestHandler. The static counter and lastState fields are shared by every
 * call and are stepped modulo 128 on each branch.
 */
package com.stripe.cots.simulator;

import android.content.Context;

import com.guard.noise.NoiseSource;
import com.stripe.cots.aidlservice.CotsServiceRequestHandler;
import com.stripe.jvmcore.dagger.InstallationUuid;

import dagger.Provides;

import java.util.UUID;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

@dagger.Module
public final class SimulatedCotsServiceModule {
    /**
     * Never assigned in the code shown, so it keeps the default int value when the static
     * initializer reads it.
     */
    private static int base;
    /**
     * Written by both dispatch branches, always as counter plus a constant, modulo 128.
     */
    private static int lastState;
    private static int counter;
    @NotNull
    public static final SimulatedCotsServiceModule INSTANCE;
    private static int mixD;

    static {
        // Each bitwise sequence below reduces to an addition: the overlap doubled plus the xor
        // part equals start + 0x1d.
        mixD = 1;
        counter = 1;
        INSTANCE = new SimulatedCotsServiceModule();
        int start = base;
        int overlap = start & 0x1d;
        int xorPart = (start | 0x1d) & ~overlap;
        int carry = -(-(overlap << 1));
        // With base at its default 0 this gives mixD = (0 + 29) % 128 = 29.
        mixD = ((xorPart & carry) + (xorPart | carry)) % 128;
    }

    // The selector arguments decide whether a request handler or a random UUID is returned.
    public static Object dispatch(int random1, Object[] args, int random2, int random3, int selector, int random4,
            int counterpart) {
        // These terms and the two squared sums only feed the comparison with 1 that selects the
        // branch; args carries the real inputs.
        int notCounterpart = ~counterpart;
        int norA = ~(notCounterpart | random1);
        int notSelector = ~selector;
        int notRandom1 = ~random1;
        int orB = notRandom1 | counterpart;
        int termX = ~(notSelector | counterpart) | norA | ~orB;
        int orC = notCounterpart | selector;
        int termY = norA | ~orC;
        int termZ = ~(random1 | orC) | ~(notCounterpart | notSelector | notRandom1) | ~(orB | selector);
        int linear = counterpart + selector + random4 + -1254723898 * random3 + -1667789834 * random2;
        int square = linear * linear;
        int inner = counterpart * -402395399 - 1316031342 + selector * -402392591 + termX * -936 + termY * 1872
                + termZ * 936 + random4 * -402393527 + random3 * -1219896714 + random2 * -610841306
                + square * -825819136;
        if (-534547663 * counterpart + 1379663872 + -481802647 * selector + -17581672 * termX + 35163344 * termY
                + 17581672 * termZ + -499384320 * random4 + -1033371648 * random3 + -106430464 * random2
                + 1552875520 * square + inner * inner * -1063190528 != 1) {
            // args[0] is the module instance and is cast but not used on this branch.
            SimulatedCotsServiceModule module = (SimulatedCotsServiceModule) args[0];
            int count = counter;
            int xorPart = count & ~0x13 | ~count & 0x13;
            int carry = -(-((count & 0x13) << 1));
            // The bitwise form equals count + 19, so a counter of 1 gives lastState = 20.
            lastState = (((xorPart | carry) << 1) - (carry ^ xorPart)) % 128;
            String uuid = UUID.randomUUID().toString();
            int last = lastState;
            // Equals last + 57 modulo 128; from lastState 20 the counter becomes 77.
            counter = (((last | 0x39) << 1) - (last ^ 0x39)) % 128;
            return uuid;
        }
        // This branch expects args to hold the module, a Context and the installation UUID in that
        // order.
        SimulatedCotsServiceModule module = (SimulatedCotsServiceModule) args[0];
        Context context = (Context) args[1];
        String installationUuid = (String) args[2];
        SimulatedCotsServiceRequestHandler handler = new SimulatedCotsServiceRequestHandler(context, installationUuid);
        int count = counter;
        // Equals count + 3 modulo 128; counter itself is not advanced here.
        lastState = (((count | 3) << 1) - (count ^ 3)) % 128;
        return handler;
    }

    @Provides
    @NotNull
    public final CotsServiceRequestHandler provideCotsServiceRequestHandler(@NotNull Context context,
            @InstallationUuid @NotNull String installationUuid) {
        // Array order must match what the handler branch of dispatch reads: module, Context, UUID.
        Object[] args = {this, context, installationUuid};
        int firstNoise = NoiseSource.nextNoise();
        int secondNoise = NoiseSource.nextNoise();
        int thirdNoise = NoiseSource.nextNoise();
        // The result is cast to CotsServiceRequestHandler, so these constants must route dispatch
        // to the handler branch or the cast throws ClassCastException.
        return (CotsServiceRequestHandler) dispatch(firstNoise, args, NoiseSource.nextNoise(), thirdNoise, 117810726,
                secondNoise, -117810725);
    }

    @InstallationUuid
    @Provides
    @Singleton
    @NotNull
    public final String provideInstallationUuid() {
        Object[] args = {this};
        int firstNoise = NoiseSource.nextNoise();
        int secondNoise = NoiseSource.nextNoise();
        int thirdNoise = NoiseSource.nextNoise();
        // The String cast relies on this constant pair reaching the random UUID branch; @Singleton
        // makes Dagger keep one value per component.
        return (String) dispatch(firstNoise, args, NoiseSource.nextNoise(), thirdNoise, 1687605593, secondNoise,
                -1687605593);
    }

    /**
     * Private so INSTANCE, created in the static initializer, is the only instance.
     */
    private SimulatedCotsServiceModule() {
        super();
    }
}
