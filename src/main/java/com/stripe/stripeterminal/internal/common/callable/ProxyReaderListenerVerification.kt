package com.stripe.stripeterminal.internal.common.callable

import com.stripe.stripeterminal.external.callable.MobileReaderListener
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.full.declaredFunctions
import kotlin.reflect.full.superclasses

/**
 * Reads the class hierarchy of this [MobileReaderListener] and verifies if a method with [methodName]
 * was declared by a class below [MobileReaderListener]. Returns false for a null listener.
 */
fun MobileReaderListener?.verifyMethodImplemented(methodName: String): Boolean {
  if (this != null) {
    // Breadth-first walk from the concrete class up through its superclasses and interfaces,
    // nearest supertypes first.
    val kClassQueue = ArrayDeque<KClass<*>>()
    kClassQueue.addLast(this::class)

    while (kClassQueue.isNotEmpty()) {
      val next = kClassQueue.removeFirstOrNull() ?: continue
      // Checked before declaredFunctions, so the interface's own method declarations never count
      // as an implementation.
      if (next == MobileReaderListener::class) {
        // reached the base interface without finding an implementation
        return false
      }
      if (next.declaredFunctions.any { function: KFunction<*> -> function.name == methodName }) {
        return true
      }
      kClassQueue.addAll(next.superclasses)
    }
  }

  return false
}
