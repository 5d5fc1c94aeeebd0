/*
 * States shown by the activation screen. The view model moves from Initial to Starting, then to
 * NotActivated, Activating, Activated or Invalid.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import com.torlatro.sdk.feature.qrc.activation.QrcActivationFailureReason

sealed class QrcActivationViewState {

    object Initial : QrcActivationViewState()

    object Starting : QrcActivationViewState()

    class NotActivated(val error: QrcActivationFailureReason?) : QrcActivationViewState()

    class Activating(val subtitleStep: Int = 0) : QrcActivationViewState()

    class Activated(val enabled: Boolean) : QrcActivationViewState()

    object Invalid : QrcActivationViewState()

}
