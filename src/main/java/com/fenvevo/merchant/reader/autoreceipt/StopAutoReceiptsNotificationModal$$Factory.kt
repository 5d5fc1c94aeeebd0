/*
 * Builds StopAutoReceiptsNotificationModal instances for Toothpick. The scope passes through
 * unchanged, and both annotation checks return false, so no scope binding or singleton caching is
 * requested.
 */
package com.fenvevo.merchant.reader.autoreceipt

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick locates this factory by its class name.
class `StopAutoReceiptsNotificationModal$$Factory` : Factory<StopAutoReceiptsNotificationModal> {

    private val memberInjector: MemberInjector<StopAutoReceiptsNotificationModal> =
        `StopAutoReceiptsNotificationModal$$MemberInjector`()

    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }

    override fun createInstance(scope: Scope?): StopAutoReceiptsNotificationModal {
        val toothpickRegistryPropagatingScope = getTargetScope(scope)
        val fragment = StopAutoReceiptsNotificationModal()

        // Injection runs after construction, so the injected fields are still unset inside the
        // constructor.
        memberInjector.inject(fragment, toothpickRegistryPropagatingScope);

        return fragment
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
