/*
 * Tells whether the running image is a factory image.
 */
package com.stripe.core.factoryimage;

public interface FactoryImageHelper {
  boolean isFactoryImage();
}
