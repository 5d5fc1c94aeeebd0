/*
 * Sets the modal's analytics field from the given scope. Both arguments are force-unwrapped, so a
 * null target or scope throws NullPointerException.
 */
package com.fenvevo.merchant.reader.autoreceipt

import com.fenvevo.analyticskit.Analytics

import toothpick.MemberInjector
import toothpick.Scope

// Toothpick locates this injector by its class name.
class `StopAutoReceiptsNotificationModal$$MemberInjector` : MemberInjector<StopAutoReceiptsNotificationModal> {
    override fun inject(target: StopAutoReceiptsNotificationModal?, scope: Scope?) {
        target!!.analytics = scope!!.getInstance(Analytics::class.java)
    }
}
