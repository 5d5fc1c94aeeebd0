/*
 * Global holder for the core component; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.fenvevo.core.system.di

object CoreSystemInjectionManager {
    lateinit var coreSystemComponent: CoreSystemComponent
}
