package com.torlatro.sdk.feature.qrc.refund

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Retrieve failure reason.
 */
public sealed class RetrieveFailureReason : Parcelable {

    /**
     * User is not authenticated
     */
    @Parcelize
    public object NotAuthenticated : RetrieveFailureReason()

    /**
     * User is not authorized
     */
    @Parcelize
    public object NotAuthorized : RetrieveFailureReason()

    /**
     * Technical error
     */
    @Parcelize
    public object TechnicalError : RetrieveFailureReason()

    /**
     * Network error
     */
    @Parcelize
    public object NetworkError : RetrieveFailureReason()

    /**
     * Not found
     */
    @Parcelize
    public object NotFound : RetrieveFailureReason()
}
