/*
 * Lists why a QR transaction can fail, mostly as singleton objects plus two classes that carry the
 * amount involved, and toString returns the fixed label passed to the constructor.
 */
package com.torlatro.sdk.feature.qrc.transaction

public sealed class QrcTransactionFailureReason(private val toString: String) {

    public object CancelledByBuyer : QrcTransactionFailureReason("CancelledByBuyer")

    public object CancelledByMerchant : QrcTransactionFailureReason("CancelledByMerchant")

    public object Timeout : QrcTransactionFailureReason("Timeout")

    public object TechnicalError : QrcTransactionFailureReason("TechnicalError")

    public object NetworkError : QrcTransactionFailureReason("NetworkError")

    public object NotAuthenticated : QrcTransactionFailureReason("NotAuthenticated")

    public object ActivationNotCompleted : QrcTransactionFailureReason("ActivationNotCompleted")

    public object LocationFetchFailed : QrcTransactionFailureReason("LocationFetchFailed")

    public object ProductWithoutDescription : QrcTransactionFailureReason("ProductWithoutDescription")

    public object BackendError : QrcTransactionFailureReason("BackendError")

    public object SellerDataError : QrcTransactionFailureReason("SellerDataError")

    public object FeatureNotEnabled : QrcTransactionFailureReason("FeatureNotEnabled")

    /**
     * Each instance keeps its amount, but toString shows only the label, so AboveMaximum(500)
     * prints "AboveMaximum".
     */
    public class AboveMaximum(public val amount: Long) : QrcTransactionFailureReason("AboveMaximum")

    public class BelowMinimum(public val amount: Long) : QrcTransactionFailureReason("BelowMinimum")

    /**
     * Reads the constructor's label property, which shares the method's name but is a field, so
     * the call does not recurse.
     */
    override fun toString(): String {
        return toString
    }
}
