package com.torlatro.sdk.feature.cardreader.payment

import java.util.UUID

/**
 * Purchase information
 */
internal abstract class PurchaseInfo {

	/**
	 * Accessibility mode
	 */
	abstract val accessibilityMode: AccessibilityMode

	/**
	 * Transaction identifier
	 */
	abstract val id: UUID

	/**
	 * Amount to charge
	 */
	abstract val amount: Long

	/**
	 * Transaction reference
	 */
	abstract val reference: TransactionReference

	/**
	 * Gratuity info
	 */
	abstract val gratuity: GratuityInfo

	internal abstract val restartOnTimeout: Boolean

	/**
	 * Transaction is authorized during the payment flow.
	 */
	internal abstract val isAuthInFlowEnabled: Boolean

	/**
	 * User can select an instalments plan.
	 */
	internal abstract val isInstalmentsEnabled: Boolean

	companion object {
		/**
		 * Always builds PurchaseInfoImpl, and enableAuthInFlow becomes isAuthInFlowEnabled.
		 * Arguments are passed by position, so their order must follow the PurchaseInfoImpl
		 * constructor.
		 */
		internal fun create(
			id: UUID,
			amount: Long,
			reference: TransactionReference,
			gratuity: GratuityInfo,
			restartOnTimeout: Boolean,
			enableAuthInFlow: Boolean,
			isInstalmentsEnabled: Boolean,
			accessibilityMode: AccessibilityMode,
		): PurchaseInfo = PurchaseInfoImpl(
			id,
			amount,
			reference,
			gratuity,
			restartOnTimeout,
			enableAuthInFlow,
			isInstalmentsEnabled,
			accessibilityMode
		)
	}
}
