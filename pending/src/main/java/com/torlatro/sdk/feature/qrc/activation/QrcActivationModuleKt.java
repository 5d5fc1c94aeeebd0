/*
 * Factory helpers for QrcActivationModule.ActivationState values. The stateless states hand back
 * their shared INSTANCE singletons. Activated and ActivationFailed are built fresh around the
 * argument they carry.
 */
package com.torlatro.sdk.feature.qrc.activation;

public abstract class QrcActivationModuleKt {
    static final QrcActivationModule.ActivationState.Activated activated(boolean refreshDisabledBy) {
        return new QrcActivationModule.ActivationState.Activated(refreshDisabledBy);
    }

    static final QrcActivationModule.ActivationState.Activating activating() {
        return QrcActivationModule.ActivationState.Activating.INSTANCE;
    }

    /**
     * The return type is the base ActivationState rather than the ActivationFailed subtype, so
     * callers see only the parent type.
     */
    static final QrcActivationModule.ActivationState activationFailed(QrcActivationFailureReason reason) {
        return new QrcActivationModule.ActivationState.ActivationFailed(reason);
    }

    static final QrcActivationModule.ActivationState.Unknown initial() {
        return QrcActivationModule.ActivationState.Unknown.INSTANCE;
    }

    static final QrcActivationModule.ActivationState.NotActivated notActivated() {
        return QrcActivationModule.ActivationState.NotActivated.INSTANCE;
    }

    /**
     * Returns the same Unknown singleton as initial(), so a not-authenticated state cannot be told
     * apart from the initial one by the state value.
     */
    static final QrcActivationModule.ActivationState.Unknown notAuthenticated() {
        return QrcActivationModule.ActivationState.Unknown.INSTANCE;
    }

    static final QrcActivationModule.ActivationState.FeatureNotEnabled notEnabled() {
        return QrcActivationModule.ActivationState.FeatureNotEnabled.INSTANCE;
    }
}
