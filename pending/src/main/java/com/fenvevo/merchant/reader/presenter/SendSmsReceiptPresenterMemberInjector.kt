package com.fenvevo.merchant.reader.presenter

import com.fenvevo.analyticskit.Analytics
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick locates this injector by its class name.
class `SendSmsReceiptPresenter$$MemberInjector` : MemberInjector<SendSmsReceiptPresenter> {

    /**
     * Sets the presenter's lateinit analytics field from the given scope.
     */
    override fun inject(target: SendSmsReceiptPresenter, scope: Scope) {
        target.analytics = scope.getInstance(Analytics::class.java)
    }
}
