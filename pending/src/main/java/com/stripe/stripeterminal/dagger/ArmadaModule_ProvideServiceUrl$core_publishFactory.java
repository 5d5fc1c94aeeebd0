/*
 * Supplies the Armada service URL String and takes no inputs. get() and the static method both
 * defer to ArmadaModule.INSTANCE, and a null URL raises NullPointerException.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.stripe.jvmcore.dagger.Armada")
@DaggerGenerated
public final class ArmadaModule_ProvideServiceUrl$core_publishFactory implements Factory<String> {
  @Override
  public String get() {
    return provideServiceUrl$core_publish();
  }

  public static ArmadaModule_ProvideServiceUrl$core_publishFactory create() {
    // With no state to hold, every create() call returns the same shared factory.
    return InstanceHolder.INSTANCE;
  }

  public static String provideServiceUrl$core_publish() {
    return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideServiceUrl$core_publish());
  }

  /**
   * The holder class is initialized on first access, so the shared instance is built once, when
   * create() first touches it, under the JVM's class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final ArmadaModule_ProvideServiceUrl$core_publishFactory INSTANCE = new ArmadaModule_ProvideServiceUrl$core_publishFactory();
  }
}
