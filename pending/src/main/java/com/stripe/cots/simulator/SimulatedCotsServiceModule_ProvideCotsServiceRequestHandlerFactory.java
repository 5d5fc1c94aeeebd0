/*
 * Dagger factory that produces a CotsServiceRequestHandler from a Context provider and an
 * installation UUID provider. get calls getHandler, which pulls one value from each provider and
 * passes them to the static dispatch. dispatch either wraps the two providers in a new factory,
 * the path create uses, or forwards to provideHandler, which calls SimulatedCotsServiceModule's
 * dispatch on its INSTANCE and passes the result through Dagger's checkNotNullFromProvides. The
 * static state and counter fields are updated on every path, each time set from the other plus a
 * constant modulo 128.
 */
package com.stripe.cots.simulator;

import android.content.Context;

import com.guard.noise.NoiseSource;
import com.guard.seed.SeedSource;
import com.stripe.cots.aidlservice.CotsServiceRequestHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.stripe.jvmcore.dagger.InstallationUuid")
@DaggerGenerated
public final class SimulatedCotsServiceModule_ProvideCotsServiceRequestHandlerFactory implements Factory {
    /**
     * state and counter are static, so every factory instance shares and advances them.
     */
    private static int state = 1;
    private static int counter;
    /**
     * Held so each get call pulls a fresh Context from its provider.
     */
    private final Provider<Context> contextProvider;

    private final Provider<String> installationUuidProvider;

    public SimulatedCotsServiceModule_ProvideCotsServiceRequestHandlerFactory(Provider<Context> contextProvider,
                                                                              Provider<String> installationUuidProvider) {
        this.contextProvider = contextProvider;
        this.installationUuidProvider = installationUuidProvider;
    }

    @Override
    public Object get() {
        // Both identityHashCode results are discarded.
        System.identityHashCode(this);
        System.identityHashCode(this);
        CotsServiceRequestHandler result = getHandler();
        int current = state;
        int overlap = current & 0x59;
        // The bitwise form equals state + 89 modulo 128; after getHandler leaves state at 66 this
        // sets counter to 155 % 128 = 27.
        counter = (((current ^ 0x59 | overlap) << 1) - ((current | 0x59) & ~overlap)) % 128;
        return result;
    }

    public CotsServiceRequestHandler getHandler() {
        int count = counter;
        int flipped = count ^ 0x41;
        // doubled is (count | 0x41) shifted left and negated is minus (count ^ 0x41); their sum
        // gives next = count + 65.
        int doubled = (count & 0x41 | flipped) << 1;
        int negated = -flipped;
        int next = (doubled ^ negated) + ((doubled & negated) << 1);
        state = next % 128;
        // With counter 0, next is 65 and odd, so this branch returns the handler; the parity of
        // counter + 65 picks the path.
        if (next % 2 != 0) {
            // Providers are read in this order because dispatch and provideHandler take args[0] as
            // the Context and args[1] as the UUID.
            Object[] args = {contextProvider.get(), installationUuidProvider.get()};
            int firstNoise = SeedSource.nextSeed();
            int secondNoise = SeedSource.nextSeed();
            return (CotsServiceRequestHandler) dispatch(SeedSource.nextSeed(), secondNoise, 1042725943, args,
                    firstNoise, SeedSource.nextSeed(), -1042725942);
        }
        Object[] args = {contextProvider.get(), installationUuidProvider.get()};
        int firstNoise = SeedSource.nextSeed();
        int secondNoise = SeedSource.nextSeed();
        CotsServiceRequestHandler handler = (CotsServiceRequestHandler) dispatch(SeedSource.nextSeed(), secondNoise,
                1042725943, args, firstNoise, SeedSource.nextSeed(), -1042725942);
        throw null;
    }

    public static SimulatedCotsServiceModule_ProvideCotsServiceRequestHandlerFactory create(
            Provider<Context> contextProvider, Provider<String> installationUuidProvider) {
        // Here args holds providers, not values, so the constants must lead dispatch to its
        // factory-building branch for the cast to hold.
        Object[] args = {contextProvider, installationUuidProvider};
        int firstNoise = SeedSource.nextSeed();
        int secondNoise = SeedSource.nextSeed();
        return (SimulatedCotsServiceModule_ProvideCotsServiceRequestHandlerFactory) dispatch(SeedSource.nextSeed(),
                secondNoise, 1940012514, args, firstNoise, SeedSource.nextSeed(), -1940012514);
    }

    public static CotsServiceRequestHandler provideCotsServiceRequestHandler(Context context,
                                                                             String installationUuid) {
        // Static entry that skips the providers; it reuses the same constants as getHandler to
        // reach provideHandler.
        Object[] args = {context, installationUuid};
        int firstNoise = SeedSource.nextSeed();
        int secondNoise = SeedSource.nextSeed();
        return (CotsServiceRequestHandler) dispatch(SeedSource.nextSeed(), secondNoise, 1042725943, args, firstNoise,
                SeedSource.nextSeed(), -1042725942);
    }

    // The height/offset pair decides whether a new factory or a request handler is returned.
    public static Object dispatch(int seed, int result, int height, Object[] args, int extra, int index, int offset) {
        // As in the module's dispatch, these terms only decide the comparison with 1; the inputs
        // travel in args.
        int notOffset = ~offset;
        int orA = ~extra | notOffset;
        int termX = ~(~height | notOffset | extra) | ~(orA | height) | ~(offset | height | extra);
        int notOrA = ~orA;
        int termY = ~(extra | offset) | (height | notOrA);
        int termZ = ~(notOffset | height) | notOrA;
        int mix = offset + height + result + 933655473 * seed + -1037598838 * index;
        int square = mix * mix;
        int balance = offset * -727610197 - 1081761860 + height * -727608285 + termX * 956 + termY * -956
                + termZ * 956 + result * -727609241 + seed * 1532828727 + index * -747900794 + square * 556466176;
        if (-1556109539 * offset - 925892608 + 470833381 * height + termX * -1134012188 + 1134012188 * termY
                + -1134012188 * termZ + 1604845568 * result + -1691877376 * seed + -393216000 * index
                + -1633878016 * square + balance * balance * -1911357440 != 1) {
            // This branch treats args as the two providers, so the caller must pass Provider
            // objects here.
            Provider contextProvider = (Provider) args[0];
            Provider installationUuidProvider = (Provider) args[1];
            SimulatedCotsServiceModule_ProvideCotsServiceRequestHandlerFactory factory =
                    new SimulatedCotsServiceModule_ProvideCotsServiceRequestHandlerFactory(contextProvider,
                            installationUuidProvider);
            int count = counter;
            int overlap = count & 0x2b;
            // Reduces to counter + 43 modulo 128, the 0x2b bits counted through overlap and xor.
            state = (((count | 0x2b) & ~overlap) + (overlap << 1)) % 128;
            return factory;
        }
        // Any other outcome treats args as a Context and a UUID string.
        return provideHandler(args);
    }

    private static Object provideHandler(Object[] args) {
        Context context = (Context) args[0];
        String installationUuid = (String) args[1];
        // state becomes counter + 41 modulo 128, and the parity of counter + 41 chooses the
        // branch.
        int next = counter + 41;
        state = next % 128;
        if (next % 2 != 0) {
            // The module array is ordered as SimulatedCotsServiceModule.dispatch reads it:
            // INSTANCE, Context, UUID.
            Object[] moduleArgs = {SimulatedCotsServiceModule.INSTANCE, context, installationUuid};
            int firstNoise = NoiseSource.nextNoise();
            int secondNoise = NoiseSource.nextNoise();
            int thirdNoise = NoiseSource.nextNoise();
            // checkNotNullFromProvides throws NullPointerException if the module returns null, so
            // a non-null handler is returned.
            CotsServiceRequestHandler cotsServiceRequestHandler = Preconditions.checkNotNullFromProvides(
                    (CotsServiceRequestHandler) SimulatedCotsServiceModule.dispatch(firstNoise, moduleArgs,
                            NoiseSource.nextNoise(), thirdNoise, 117810726, secondNoise, -117810725));
            // From counter 0, state is 41 and counter becomes (41 + 107) % 128 = 20.
            counter = (state + 107) % 128;
            return cotsServiceRequestHandler;
        }
        Object[] moduleArgs = {SimulatedCotsServiceModule.INSTANCE, context, installationUuid};
        int firstNoise = NoiseSource.nextNoise();
        int secondNoise = NoiseSource.nextNoise();
        int thirdNoise = NoiseSource.nextNoise();
        CotsServiceRequestHandler cotsServiceRequestHandler = Preconditions.checkNotNullFromProvides(
                (CotsServiceRequestHandler) SimulatedCotsServiceModule.dispatch(firstNoise, moduleArgs,
                        NoiseSource.nextNoise(), thirdNoise, 117810726, secondNoise, -117810725));
        throw null;
    }

}
