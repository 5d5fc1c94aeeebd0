/*
 * Builds the Venmo activation view model from three collaborators taken from the global injection
 * context, plus a session uuid made for each create call. It hands them to a shared base that
 * implements every QrcActivationViewModel call through delegation. The wrapper adds only lifecycle
 * handling: when the ViewModel is cleared, it disposes the base.
 */
package com.zalsavel.android.qrc.venmo.ui.activation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalsavel.android.qrc.activation.QrcActivationManager
import com.zalsavel.android.qrc.analytics.ActivationAnalyticsReporter
import com.zalsavel.android.qrc.ui.activation.QrcActivationViewModel
import com.zalsavel.android.qrc.ui.activation.QrcActivationViewModelBase
import com.zalsavel.android.qrc.util.UUIDFactory
import com.zalsavel.android.qrc.venmo.activation.VenmoQrcInfoProvider
import com.torlatro.android.sdk.core.context.TorlatroGlobalContext

class VenmoQrcActivationViewModel(
    private val delegate: QrcActivationViewModelBase) : ViewModel(), QrcActivationViewModel by delegate {

    /**
     * Calls super first and then disposes the delegate; this is the only place in the file where
     * the base is told to release its resources.
     */
    override fun onCleared() {
        super.onCleared()
        delegate.onDispose()
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // One uuid is made for each create call and given both to the reporter's injection
            // parameters and to the base, so both refer to the same session.
            val uuid = UUIDFactory.createUUID1()
            // These are delegated locals, so each is resolved on first read, which is the
            // constructor call below.
            val manager by TorlatroGlobalContext.inject<QrcActivationManager>(tag)
            val infoProvider by TorlatroGlobalContext.inject<VenmoQrcInfoProvider>(tag)
            // The reporter is bound to this activation session's uuid
            val activationReporter by TorlatroGlobalContext.inject<ActivationAnalyticsReporter>(tag) { listOf(uuid) }

            // The cast is unchecked: create ignores modelClass and always builds this type, so
            // asking for another class fails only where the result is used.
            @Suppress("UNCHECKED_CAST")
            return VenmoQrcActivationViewModel(
                QrcActivationViewModelBase(
                    uuid,
                    activationReporter,
                    manager,
                    infoProvider
                )
            ) as T
        }
    }
}
