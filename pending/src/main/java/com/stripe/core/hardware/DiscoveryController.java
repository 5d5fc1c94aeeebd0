package com.stripe.core.hardware;

import java.util.List;

import kotlin.reflect.KClass;

/**
 * readerClasses holds Kotlin KClass objects; Java callers convert with
 * JvmClassMappingKt.getKotlinClass.
 */
public interface DiscoveryController {

  /* Start discovering readers
   *
   * @param readerClasses A list of Reader classes to discover.
   * @param connectionType The interface that readers should be discovered from.
   */
  void discover(
      List<? extends KClass<? extends Reader>> readerClasses,
      ConnectionType connectionType);

  /* Stop discovering readers
   */
  void stopDiscover();
}
