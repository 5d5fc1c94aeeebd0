package com.torlatro.sdk;

public interface TorlatroSDkReporter {
  /**
   * Report what capabilities are configured.
   *
   * @param configuration to be reported
   */
  void reportConfiguredFeatures(Configuration configuration);

  // Qualified access: a simple name would refer to this field inside its own initializer
  Companion Companion = TorlatroSDkReporter.Companion.$$INSTANCE;

  final class Companion {
    /**
     * The only instance; the private constructor below prevents any other, so every Companion
     * reference is this one.
     */
    static final Companion $$INSTANCE = new Companion();

    private Companion() {}
  }
}
