/*
 * Contract for one read-write flag about showing payment info during onboarding.
 */
package com.torlatro.sdk.feature.qrc.storage

internal interface PaymentStorage {

    var shouldOpenInfoOnBoarding: Boolean

    companion object
}
