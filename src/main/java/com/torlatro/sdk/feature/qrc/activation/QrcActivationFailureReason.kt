package com.torlatro.sdk.feature.qrc.activation

/**
 * toString returns the given name, so logs show e.g. "NetworkError" rather than the default
 * class-and-hash form of an object.
 */
public sealed class QrcActivationFailureReason(private val name: String) {

    override fun toString(): String = name

    public object FeatureNotEnabled : QrcActivationFailureReason("FeatureNotEnabled")

    public object LocationFetchFailed : QrcActivationFailureReason("LocationFetchFailed")

    /**
     * There is an error on the seller data.
     */
    public object TechnicalError : QrcActivationFailureReason("TechnicalError")

    /**
     * There is a network error.
     */
    public object NetworkError : QrcActivationFailureReason("NetworkError")

    /**
     * There is a backend error.
     */
    public object BackendError : QrcActivationFailureReason("BackendError")
}
