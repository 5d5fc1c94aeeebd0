/*
 * Plain holder of one purchase's settings: id, amount, reference, gratuity, timeout restart,
 * instalment and in-flow authorization flags, and accessibility mode.
 */
package com.torlatro.sdk.feature.cardreader.payment

import java.util.UUID

internal class PurchaseInfoImpl(
    override val id: UUID,
    override val amount: Long,
    override val reference: TransactionReference,
    override val gratuity: GratuityInfo,
    override val restartOnTimeout: Boolean,
    override val isInstalmentsEnabled: Boolean,
    override val isAuthInFlowEnabled: Boolean,
    override val accessibilityMode: AccessibilityMode,
) : PurchaseInfo()
