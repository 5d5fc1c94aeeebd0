/*
 * Supplies a RandomUtil to Dagger's object graph: get() pulls a Random from the injected provider
 * on each call and passes it to the static provideRandomUtil, which delegates to the RandomModule
 * singleton. The static create and provideRandomUtil let callers build the factory or the value
 * without an instance.
 */
package com.stripe.core.random.dagger;

import com.stripe.core.random.RandomUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.random.Random;

@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class RandomModule_ProvideRandomUtilFactory implements Factory<RandomUtil> {
  private final Provider<Random> randomProvider;

  public RandomModule_ProvideRandomUtilFactory(Provider<Random> randomProvider) {
    this.randomProvider = randomProvider;
  }

  @Override
  public RandomUtil get() {
    return provideRandomUtil(randomProvider.get());
  }

  public static RandomModule_ProvideRandomUtilFactory create(Provider<Random> randomProvider) {
    return new RandomModule_ProvideRandomUtilFactory(randomProvider);
  }

  public static RandomUtil provideRandomUtil(Random random) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never yields a null RandomUtil.
    return Preconditions.checkNotNullFromProvides(RandomModule.INSTANCE.provideRandomUtil(random));
  }
}
