/*
 * Builds a changed copy of a PaymentIntent in which any field may be overridden by name, while
 * every other field keeps the receiver's value. Standard fields go through the model's copy call.
 * Offline behavior, offline details, the collected-offline flag and payment method data are not
 * copy arguments here, so they are written onto the new instance afterward, either through adapter
 * setters or by direct assignment. The apply block works only on the returned copy, not on the
 * receiver.
 */
package com.stripe.stripeterminal.internal.common.extensions

import com.stripe.stripeterminal.external.api.ApiError
import com.stripe.stripeterminal.external.models.AmountDetails
import com.stripe.stripeterminal.external.models.OfflineBehavior
import com.stripe.stripeterminal.external.models.OfflineDetails
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentStatus
import com.stripe.stripeterminal.external.models.PaymentMethodOptions
import com.stripe.stripeterminal.internal.common.adapter.collectedOffline
import com.stripe.stripeterminal.internal.common.adapter.offlineDetails
import com.stripe.stripeterminal.internal.common.adapter.setCollectedOffline
import com.stripe.stripeterminal.internal.common.adapter.setOfflineBehavior
import com.stripe.stripeterminal.internal.common.adapter.setOfflineDetails
import com.stripe.stripeterminal.internal.models.PaymentMethodData

/**
 * Each parameter defaults to the receiver's current value, so copyWithVars(amount = 500) returns
 * an intent identical except that its amount is 500. Offline details and the collected-offline
 * flag are read through adapter functions rather than properties.
 */
internal fun PaymentIntent.copyWithVars(
    id: String = this.id,
    amount: Long = this.amount,
    amountCapturable: Long = this.amountCapturable,
    amountReceived: Long = this.amountReceived,
    application: String? = this.application,
    applicationFeeAmount: Long = this.applicationFeeAmount,
    canceledAt: Long = this.canceledAt,
    cancellationReason: String? = this.cancellationReason,
    captureMethod: String? = this.captureMethod,
    clientSecret: String? = this.clientSecret,
    confirmationMethod: String? = this.confirmationMethod,
    created: Long = this.created,
    currency: String? = this.currency,
    customer: String? = this.customer,
    description: String? = this.description,
    invoice: String? = this.invoice,
    lastPaymentError: ApiError? = this.lastPaymentError,
    livemode: Boolean = this.livemode,
    metadata: Map<String, String>? = this.metadata,
    onBehalfOf: String? = this.onBehalfOf,
    receiptEmail: String? = this.receiptEmail,
    review: String? = this.review,
    setupFutureUsage: String? = this.setupFutureUsage,
    statementDescriptor: String? = this.statementDescriptor,
    status: PaymentIntentStatus? = this.status,
    transferGroup: String? = this.transferGroup,
    amountDetails: AmountDetails? = this.amountDetails,
    amountTip: Long? = this.amountTip,
    statementDescriptorSuffix: String? = this.statementDescriptorSuffix,
    paymentMethodOptions: PaymentMethodOptions? = this.paymentMethodOptions,
    stripeAccountId: String? = this.stripeAccountId,
    offlineBehavior: OfflineBehavior = this.offlineBehavior,
    offlineDetails: OfflineDetails? = this.offlineDetails(),
    collectedOffline: Boolean = this.collectedOffline(),
    paymentMethodData: PaymentMethodData? = this.paymentMethodData,
) = copy(
    id,
    amount,
    amountCapturable,
    amountReceived,
    application,
    applicationFeeAmount,
    canceledAt,
    cancellationReason,
    captureMethod,
    clientSecret = clientSecret,
    confirmationMethod = confirmationMethod,
    created = created,
    currency = currency,
    customer = customer,
    description = description,
    invoice = invoice,
    lastPaymentError = lastPaymentError,
    livemode = livemode,
    metadata = metadata,
    onBehalfOf = onBehalfOf,
    receiptEmail = receiptEmail,
    review = review,
    setupFutureUsage = setupFutureUsage,
    statementDescriptor = statementDescriptor,
    status = status,
    transferGroup = transferGroup,
    amountDetails = amountDetails,
    amountTip = amountTip,
    statementDescriptorSuffix = statementDescriptorSuffix,
    paymentMethodOptions = paymentMethodOptions,
    stripeAccountId = stripeAccountId,
).apply {
    // Inside apply, this is the new copy, so the adapter setters receive it as their target and
    // the overrides land on the returned object.
    setOfflineBehavior(this, offlineBehavior)
    setOfflineDetails(this, offlineDetails)
    setCollectedOffline(this, collectedOffline)
    // Payment method data is not a copy argument, so it is assigned straight onto the copy here.
    this.paymentMethodData = paymentMethodData
    // Status was already passed to copy; assigning it last fixes it to the given value after the
    // adapter setters have run.
    this.status = status
}
