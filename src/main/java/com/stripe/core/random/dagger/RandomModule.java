/*
 * Provides the library's default random number generator as a singleton for dependency injection.
 */
package com.stripe.core.random.dagger;

import javax.inject.Singleton;

import kotlin.random.Random;

public final class RandomModule {
    public static final RandomModule INSTANCE = new RandomModule();

    private RandomModule() {
    }

    @Singleton
    public final Random provideRandom() {
        return Random.Default;
    }
}
