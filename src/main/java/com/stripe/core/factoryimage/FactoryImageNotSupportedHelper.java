/*
 * Returns a private flag that this class never sets, so false.
 */
package com.stripe.core.factoryimage;

public final class FactoryImageNotSupportedHelper implements FactoryImageHelper {
  private boolean isFactoryImage;

  @Override
  public boolean isFactoryImage() {
    return isFactoryImage;
  }
}
