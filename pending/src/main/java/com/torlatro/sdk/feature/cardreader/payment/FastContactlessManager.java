package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.android.entities.UserConfig;

/**
 * Toggle fast contactless flows.
 */
public interface FastContactlessManager {

  /**
   * Should contactless fast flow be supported for this payment method.
   *
   * @param paymentMethod Payment Method to check.
   * @return Should fast flow be supported returns false if payment method is not contactless.
   */
  boolean shouldSupportFastContactlessFlow(final PaymentMethod paymentMethod, final UserConfig userConfig);

  /**
   * Companion.create returns the default FastContactlessManagerImpl.
   */
  public static final Companion Companion = new Companion();
  
  public static final class Companion {
    /**
     * The private constructor makes the static Companion field the only instance.
     */
    private Companion() {}

    public final FastContactlessManager create() {
      return new FastContactlessManagerImpl();
    }
  }
}
