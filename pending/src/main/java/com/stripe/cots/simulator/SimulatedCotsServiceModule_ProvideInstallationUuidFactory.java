/*
 * Supplies the installation UUID string as a Dagger factory, with every result routed through the
 * static dispatch method, which picks between returning the shared factory instance and asking
 * SimulatedCotsServiceModule for the UUID. get() calls loadInstallationUuid, which calls dispatch
 * with a fixed key pair and values from OpaqueValueSource. fetchInstallationUuid and getFactory
 * call dispatch the same way and cast the result to the type they expect. Two static int counters
 * are rewritten with % 128 around most steps, each new value computed from the other counter.
 */
package com.stripe.cots.simulator;

import com.guard.primary.OpaqueValueSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger reads these annotations: the binding is the InstallationUuid-qualified value and is
 * singleton-scoped, so the generated component decides caching, not this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.InstallationUuid")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SimulatedCotsServiceModule_ProvideInstallationUuidFactory implements Factory {
  // Starts at 0 and is written by loadInstallationUuid, createUuid and provideInstallationUuid.
  private static int obfuscationCounter;

  // Starts at 1 and is written by get, loadInstallationUuid and dispatch's callees.
  private static int obfuscationState = 1;

  public SimulatedCotsServiceModule_ProvideInstallationUuidFactory() {
  }

  // Chooses between the two entry points through opaque arithmetic on the keys.
  public static Object dispatch(int keyLow, int noiseFirst, int keyHigh, Object[] args, int noiseSecond,
      int noiseThird, int noiseFourth) {
    // The complements and masks below mix keyLow, keyHigh and noiseThird bitwise and feed only the
    // test that follows.
    int notKeyHigh = ~keyHigh;
    int notKeyLow = ~keyLow;
    int notNoiseThird = ~noiseThird;
    int maskOne = ~(notKeyLow | notNoiseThird) | notKeyHigh;
    int neitherKey = ~(keyLow | keyHigh);
    int maskTwo = noiseThird | neitherKey;
    int maskThree = ~(noiseThird | keyHigh) | (~(notKeyHigh | notKeyLow | notNoiseThird) | neitherKey | ~(keyLow | noiseThird));
    // Squared on the next line; all int arithmetic here wraps on overflow, so the test below
    // compares 32-bit wrapped results.
    int linearSum = keyLow + keyHigh + noiseFourth + 1272450877 * noiseFirst + -51365948 * noiseSecond;
    int linearSquare = linearSum * linearSum;
    int mixed = keyLow * 1187242746 + 1002376400 + keyHigh * 1187242392 + maskOne * -354 + maskTwo * 177 + maskThree * 177 + noiseFourth * 1187242569
        + noiseFirst * -1484311963 + noiseSecond * 1141305060 + linearSquare * 516358144;
    // Only a result of exactly 1 selects provideInstallationUuid; every other value selects
    // createUuid.
    if (-261444822 * keyLow + 922746880 + -1437248296 * keyHigh + -1175803474 * maskOne + maskTwo * 587901737 + 587901737 * maskThree
        + -849346560 * noiseFourth + -1881145344 * noiseFirst + -578813952 * noiseSecond + -124846080 * linearSquare + mixed * mixed * -861863936 != 1) {
      return createUuid(args);
    }
    return provideInstallationUuid(args);
  }

  @Override
  public Object get() {
    int counter = obfuscationCounter;
    // (a & b) + (a | b) equals a + b, so this is counter + 0x32 - 1; with counter 0 it gives 49.
    obfuscationState = ((counter & 0x32) + (counter | 0x32) - 1) % 128;
    String str = loadInstallationUuid();
    int current = obfuscationCounter;
    int flipped = current ^ 0x3b;
    // This reduces to current + 0x3b: with current 0, (0 | 0x3b) << 1 is 118, ~-59 is 58, and 118
    // - 58 - 1 is 59.
    int next = ((current & 0x3b | flipped) << 1) - ~-flipped - 1;
    obfuscationState = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    return str;
  }

  public String loadInstallationUuid() {
    int state = obfuscationState;
    int masked = state & 0x5b;
    // This reduces to state + 0x5b: with state 1, (1 | 0x5b) & ~1 is 90, ~-(-2) is -3, and 90 + 3
    // - 1 gives 92.
    obfuscationCounter = (((state | 0x5b) & ~masked) - ~-(-(masked << 1)) - 1) % 128;
    Object[] args = new Object[0];
    int noiseThird = OpaqueValueSource.next();
    int noiseFourth = OpaqueValueSource.next();
    // The returned object is cast to String, so this key pair must lead dispatch to the UUID
    // branch.
    String str = (String) dispatch(-804918372, OpaqueValueSource.next(), 804918373, args, OpaqueValueSource.next(), noiseThird, noiseFourth);
    int counter = obfuscationCounter;
    // This reduces to counter + 0x27: with counter 92, 92 ^ 0x27 is 123, the subtracted term is
    // -9, and 123 + 9 - 1 = 131, so 131 % 128 leaves 3.
    obfuscationState = ((counter & ~0x27 | ~counter & 0x27) - ~-(-((counter & 0x27) << 1)) - 1) % 128;
    return str;
  }

  // Returns the single factory instance held by InstanceHolder.
  private static Object createUuid(Object[] args) {
    int state = obfuscationState;
    int flipped = state ^ 3;
    int carried = -(-((state & 3) << 1));
    // With carried = (state & 3) << 1 this is flipped + carried, which equals state + 3; state 1
    // gives 4.
    int next = ((flipped | carried) << 1) - (carried ^ flipped);
    obfuscationCounter = next % 128;
    int parity = next % 2;
    // The first read of InstanceHolder.instance triggers that class's initialization, which
    // creates the instance.
    SimulatedCotsServiceModule_ProvideInstallationUuidFactory factory = InstanceHolder.instance;
    if (parity != 0) {
      int trap = 1 / 0;
    }
    // Sets the counter to state + 107, reduced with % 128.
    int after = obfuscationState + 107;
    obfuscationCounter = after % 128;
    if (after % 2 != 0) {
      throw null;
    }
    return factory;
  }

  // Obtains the UUID from SimulatedCotsServiceModule.dispatch, passing the module's INSTANCE as
  // the single argument.
  private static Object provideInstallationUuid(Object[] args) {
    int state = obfuscationState;
    int masked = state & 0x4f;
    int combined = -(-(state ^ 0x4f | masked));
    // masked + combined equals (state & 0x4f) + (state | 0x4f), which is state + 0x4f; state 1
    // gives 80.
    int next = (masked & combined) + (combined | masked);
    obfuscationCounter = next % 128;
    int parity = next % 2;
    Object[] moduleArgs = new Object[1];
    SimulatedCotsServiceModule module = SimulatedCotsServiceModule.INSTANCE;
    if (parity == 0) {
      moduleArgs[0] = module;
      int first = com.guard.secondary.OpaqueValueSource.next();
      int second = com.guard.secondary.OpaqueValueSource.next();
      int third = com.guard.secondary.OpaqueValueSource.next();
      // checkNotNullFromProvides rejects a null from the module's provider method.
      String str = Preconditions.checkNotNullFromProvides((String) SimulatedCotsServiceModule.dispatch(first, moduleArgs,
          com.guard.secondary.OpaqueValueSource.next(), third, 1687605593, second, -1687605593));
      int current = obfuscationState;
      // Sets the counter to current + 0x7d, reduced with % 128.
      int after = (current & 0x7d) + (current | 0x7d);
      obfuscationCounter = after % 128;
      if (after % 2 != 0) {
        throw null;
      }
      return str;
    }
    moduleArgs[0] = module;
    int first = com.guard.secondary.OpaqueValueSource.next();
    int second = com.guard.secondary.OpaqueValueSource.next();
    int third = com.guard.secondary.OpaqueValueSource.next();
    String str = Preconditions.checkNotNullFromProvides((String) SimulatedCotsServiceModule.dispatch(first, moduleArgs,
        com.guard.secondary.OpaqueValueSource.next(), third, 1687605593, second, -1687605593));
    throw null;
  }

  // Uses the same key pair as loadInstallationUuid but leaves both static counters untouched.
  public static String fetchInstallationUuid() {
    Object[] args = new Object[0];
    int noiseThird = OpaqueValueSource.next();
    int noiseFourth = OpaqueValueSource.next();
    return (String) dispatch(-804918372, OpaqueValueSource.next(), 804918373, args, OpaqueValueSource.next(), noiseThird, noiseFourth);
  }

  // Uses its own key pair, and the cast requires dispatch to return the shared factory instance
  // for it.
  public static SimulatedCotsServiceModule_ProvideInstallationUuidFactory getFactory() {
    Object[] args = new Object[0];
    int noiseThird = OpaqueValueSource.next();
    int noiseFourth = OpaqueValueSource.next();
    return (SimulatedCotsServiceModule_ProvideInstallationUuidFactory) dispatch(-1826432737, OpaqueValueSource.next(), 1826432737,
        args, OpaqueValueSource.next(), noiseThird, noiseFourth);
  }

  // Holds the single factory instance, created when the JVM first initializes this class; class
  // initialization runs once.
  static final class InstanceHolder {
    /**
     * Static initializers run in textual order, so this is 1 before the static block reads it.
     */
    private static int holderSeed = 1;

    static final SimulatedCotsServiceModule_ProvideInstallationUuidFactory instance = new SimulatedCotsServiceModule_ProvideInstallationUuidFactory();

    private static int holderState;

    static {
      int seed = holderSeed;
      int masked = seed & 0x37;
      // Computes masked + (seed | 0x37), which is seed + 0x37; seed 1 gives 56.
      holderState = (masked + (seed ^ 0x37 | masked)) % 128;
    }

    private InstanceHolder() {
    }
  }
}
