/*
 * Drives QR-code payment activation for the signed-in organization and reports progress as a
 * stream of ActivationState values. activate() reads the last known location, sends an activation
 * request, and, if the backend answers with an acknowledgement, polls the status with it through
 * onCheckActivation. checkActivation() answers without any network call, from the user's feature
 * list and organization settings captured at construction. Network callbacks are bridged into
 * coroutines with suspendCancellableCoroutine, and the local enabled flag is kept per organization
 * in ActivationStorage.
 */
package com.torlatro.sdk.feature.qrc.activation

import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.core.data.result.get
import com.zalsavel.android.core.data.result.onErrorResume
import com.torlatro.android.entities.OrganizationSettings
import com.torlatro.android.entities.UserInfo
import com.torlatro.sdk.commons.UUIDFactory
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.log.Loggable
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.qrc.model.QrcCoordinates
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.network.QrcActivateOrganizationResult
import com.torlatro.sdk.feature.qrc.network.QrcCheckActivationResult
import com.torlatro.sdk.feature.qrc.network.QrcService
import com.torlatro.sdk.feature.qrc.network.create
import com.torlatro.sdk.feature.qrc.storage.ActivationStorage
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient

/**
 * Feature and settings values are read once when the object is built, so a changed UserInfo needs
 * a new instance.
 */
internal class QrcActivationModule(
    private val qrcPaymentType: QrcPaymentType,
    private val userInfo: UserInfo?,
    private val storage: ActivationStorage,
    client: OkHttpClient,
    private val locationInfo: LocationInfo
) : Loggable {
    /**
     * Only BackendError and FeatureNotEnabled keep their own reason; every other result, listed or
     * not, becomes TechnicalError.
     */
    private fun toReason(result: QrcActivateOrganizationResult): QrcActivationFailureReason {
        return when (result) {
            is QrcActivateOrganizationResult.SellerDataError,
            is QrcActivateOrganizationResult.InvalidInputFormat,
            -> QrcActivationFailureReason.TechnicalError
            is QrcActivateOrganizationResult.BackendError -> QrcActivationFailureReason.BackendError
            is QrcActivateOrganizationResult.FeatureNotEnabled -> QrcActivationFailureReason.FeatureNotEnabled
            else -> QrcActivationFailureReason.TechnicalError
        }
    }

    /**
     * Same mapping for status checks, with NotFound and any unlisted result treated as
     * TechnicalError.
     */
    private fun toReason(result: QrcCheckActivationResult): QrcActivationFailureReason {
        return when (result) {
            is QrcCheckActivationResult.SellerDataError,
            is QrcCheckActivationResult.NotFound,
            -> QrcActivationFailureReason.TechnicalError
            is QrcCheckActivationResult.BackendError -> QrcActivationFailureReason.BackendError
            is QrcCheckActivationResult.FeatureNotEnabled -> QrcActivationFailureReason.FeatureNotEnabled
            else -> QrcActivationFailureReason.TechnicalError
        }
    }

    /**
     * One id per module instance, sent with the activation request and reused for every status
     * poll of that activation.
     */
    private val sessionId = UUIDFactory.createUUID1()

    /**
     * Builds a service per call on a copy of the shared client; a null timeout keeps the client's
     * own read timeout.
     */
    private val provideService = { uuid: UUID, timeout: Long? ->
        QrcService.create(
            qrcPaymentType = QrcPaymentType.PayPal,
            id = uuid,
            okHttpClient = client.newBuilder().also { client ->
                timeout?.let {
                    // Timeout is in seconds, so 90 gives a 90 second read timeout for a status
                    // check.
                    client.readTimeout(timeout, TimeUnit.SECONDS)
                }
            }.build(),
            Log.get("QrcActivationModule")
        )
    }

    private val organizationId = userInfo?.organizationUUID

    /**
     * Building the module with Klarna throws IllegalArgumentException here, during construction.
     */
    private val featureQrcInStore = when (qrcPaymentType) {
        is QrcPaymentType.PayPal -> "PAYPAL_QRC"
        is QrcPaymentType.Venmo -> "VENMO_QRC"
        is QrcPaymentType.Klarna -> throw IllegalArgumentException("QrcActivationModule doesn't handle Klarna yet")
    }

    /**
     * Must stay below featureQrcInStore because property initializers run in declaration order; a
     * null user or feature list counts as not enabled.
     */
    private val isFeatureEnabled = userInfo?.features?.contains(featureQrcInStore) ?: false

    /**
     * True only when the settings block for this payment type exists; a null settings object gives
     * false.
     */
    private fun hasFeatureSettings(settings: OrganizationSettings?): Boolean {
        return when (qrcPaymentType) {
            is QrcPaymentType.PayPal -> settings?.payPalQrcSettings != null
            is QrcPaymentType.Venmo -> settings?.venmoQrcSettings != null
            is QrcPaymentType.Klarna -> false
        }
    }

    /**
     * Null settings, a missing block or a null flag all give false.
     */
    private fun isFeatureCheckoutEnabled(settings: OrganizationSettings?): Boolean {
        return when (qrcPaymentType) {
            is QrcPaymentType.PayPal -> settings?.payPalQrcSettings?.isCheckoutEnabled == true
            is QrcPaymentType.Venmo -> settings?.venmoQrcSettings?.isCheckoutEnabled == true
            is QrcPaymentType.Klarna -> false
        }
    }

    /**
     * toString returns the fixed description, so logs show names such as Activated(true) rather
     * than object identities.
     */
    public sealed class ActivationState(private val description: String) {
        final override fun toString(): String = description

        public object Unknown : ActivationState("Unknown")
        public object FeatureNotEnabled : ActivationState("FeatureNotEnabled")
        public object Activating : ActivationState("Activating")
        public class ActivationFailed(public val reason: QrcActivationFailureReason) : ActivationState("ActivationFailed")
        public object NotActivated : ActivationState("NotActivated")
        public class Activated(public val enabled: Boolean) : ActivationState("Activated(${enabled})")
    }

    private val hasFeatureSettings = hasFeatureSettings(userInfo?.organizationSettings)

    private val isFeatureCheckoutEnabled = isFeatureCheckoutEnabled(userInfo?.organizationSettings)

    /**
     * Suspends until the service callback fires; the acknowledgement is returned only for an
     * Activating result and is null otherwise.
     */
    private suspend fun activateOrganization(coordinates: QrcCoordinates): Pair<ActivationState, String?> {
        return suspendCancellableCoroutine { cont ->
            provideService(sessionId, null).activateOrganization(coordinates) {
                val result: Pair<ActivationState, String?> = when (it) {
                    is Success -> when (val value = it.value) {
                        is QrcActivateOrganizationResult.Activating -> activating() to value.ack
                        else -> activationFailed(toReason(value)) to null
                    }
                    is Failure -> it.onErrorResume {
                        // Any transport failure is reported as NetworkError with no
                        // acknowledgement, so activate() will not start polling.
                        activationFailed(QrcActivationFailureReason.NetworkError) to null
                    }.get()
                }
                cont.resume(result)
            }
        }
    }

    /**
     * Each check uses a 90 second read timeout; an Activated result takes its enabled flag from
     * local storage, not from the backend.
     */
    private suspend fun checkActivation(organisationId: String, uuid: UUID, ack: String): ActivationState {
        return suspendCancellableCoroutine { cont ->
            provideService(uuid, 90).checkActivation(ack) {
                val status = when (it) {
                    is Success -> when (val value = it.value) {
                        is QrcCheckActivationResult.Activated -> activated(
                            storage.isEnabled(
                                organisationId
                            )
                        )
                        is QrcCheckActivationResult.Retry -> activating()
                        else -> activationFailed(toReason(value))
                    }
                    is Failure -> it.onErrorResume {
                        // Unlike activation, a failed status request maps to TechnicalError.
                        activationFailed(QrcActivationFailureReason.TechnicalError)
                    }.get()
                }
                cont.resume(status)
            }
        }
    }

    /**
     * Ends early with notAuthenticated() when there is no user or organization id, before any
     * network or location access.
     */
    public fun activate(): Flow<ActivationState> = flow {
        if (userInfo == null || organizationId == null) {
            emit(notAuthenticated())
            return@flow
        }
        // Activating is emitted before the location lookup, so a missing location is shown as a
        // failure after the activating state.
        emit(activating())
        val location = locationInfo.lastKnown
        if (location == null) {
            emit(activationFailed(QrcActivationFailureReason.LocationFetchFailed))
            return@flow
        }
        val coordinates = QrcCoordinates(latitude = location.latitude, longitude = location.longitude)
        val (state, ack) = activateOrganization(coordinates)
        emit(state)
        // Polling needs both conditions; a failure result or a missing acknowledgement ends the
        // flow after the single state.
        if (state is ActivationState.Activating && ack != null) {
            val result = onCheckActivation(organizationId, sessionId, ack)
            emitAll(result)
        }
    }

    /**
     * Always emits initial() first, then exactly one derived state.
     */
    public fun checkActivation(): Flow<ActivationState> = flow {
        emit(initial())
        if (userInfo == null || organizationId == null) {
            emit(notAuthenticated())
        } else {
            emit(
                when {
                    !isFeatureEnabled -> notEnabled()
                    isFeatureCheckoutEnabled -> activated(storage.isEnabled(organizationId))
                    hasFeatureSettings -> notActivated()
                    else -> notAuthenticated()
                }
            )
        }
    }

    // Polls the activation status until it leaves Activating or the attempts run out.
    private fun onCheckActivation(
        organisationId: String,
        id: UUID,
        ack: String
    ): Flow<ActivationState> = flow {
        // At most 20 checks, one after another; the flow stops at the first state that is not
        // Activating, including failures.
        repeat(20) {
            val state = checkActivation(organisationId, id, ack)
            emit(state)
            if (state !is ActivationState.Activating) return@flow
        }
        // Reached only after 20 consecutive Activating results.
        emit(notActivated())
    }

    /**
     * Stores the flag for the current organization and reports it as Activated, using the value
     * that setEnabled returns.
     */
    public fun toggleEnabled(enabled: Boolean): ActivationState {
        val organizationId = organizationId ?: return notAuthenticated()
        return activated(storage.setEnabled(organizationId, enabled))
    }
}
