/*
 * Lists the Parcelable, stateless reasons a Venmo QR-code retrieval can fail.
 */
package com.torlatro.sdk.feature.qrc.venmo.refund

import android.os.Parcelable

import com.torlatro.sdk.ui.FailureReason

import kotlinx.parcelize.Parcelize

sealed class VenmoQrcRetrieveFailureReason(
	private val toString: String
) : Parcelable, FailureReason {

	/**
	 * Yields, for example, VenmoQrcRetrieveFailureReason#NotFound. The subclasses are plain
	 * classes, so two instances are never equal; match them with is checks.
	 */
	override fun toString() = "VenmoQrcRetrieveFailureReason#$toString"

	@Parcelize
	class NetworkError : VenmoQrcRetrieveFailureReason("NetworkError")

	@Parcelize
	class TechnicalError : VenmoQrcRetrieveFailureReason("TechnicalError")

	@Parcelize
	class NotFound : VenmoQrcRetrieveFailureReason("NotFound")

	@Parcelize
	class NotAuthenticated : VenmoQrcRetrieveFailureReason("NotAuthenticated")

	@Parcelize
	class NotAuthorized : VenmoQrcRetrieveFailureReason("NotAuthorized")

}
