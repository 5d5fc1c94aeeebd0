package com.fenvevo.designlib.circuitui.components.listitem.compose.leading

/**
 * Marks design library components that are still on trial: callers must opt in to use them.
 */
@RequiresOptIn(message = "This design library API is on trial and may change or disappear.")
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ExperimentalDesignLibApi
