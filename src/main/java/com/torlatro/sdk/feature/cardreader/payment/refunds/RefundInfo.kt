/*
 * Holds the id, amount, original card payment and reference of one refund, and carries them across
 * Android Parcel boundaries. The Builder supplies a random id and, unless overridden, the full
 * card payment amount, and it insists on a reference. The Parcel constructor reads fields back in
 * the same order that writeToParcel writes them, and equals and hashCode both use all four fields.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import java.util.UUID

class RefundInfo(
    val id: UUID,
    val amount: Long,
    val cardPayment: CardPaymentPayload,
    val reference: TransactionReference,
) : Parcelable {

    /**
     * Reads id, amount, card payment and reference in exactly the order writeToParcel writes them;
     * a missing id string or nested parcelable throws IllegalArgumentException rather than
     * yielding a partial object.
     */
    constructor(parcel: Parcel) : this(
        UUID.fromString(parcel.readString() ?: throw IllegalArgumentException("Broken parcel")),
        parcel.readLong(),
        parcel.readParcelable<CardPaymentPayload>(CardPaymentPayload::class.java.classLoader)
            ?: throw IllegalArgumentException("Broken parcel"),
        parcel.readParcelable<TransactionReference>(TransactionReference::class.java.classLoader)
            ?: throw IllegalArgumentException("Broken parcel")
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id.toString())
        dest.writeLong(amount)
        dest.writeParcelable(cardPayment, flags)
        dest.writeParcelable(reference, flags)
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is RefundInfo -> false
        id != other.id -> false
        amount != other.amount -> false
        cardPayment != other.cardPayment -> false
        reference != other.reference -> false
        else -> true
    }

    /**
     * Folds the four fields with the usual 31 multiplier, in the same order equals compares them,
     * so equal instances hash alike.
     */
    override fun hashCode() = ((id.hashCode() * 31 + amount.hashCode()) * 31 + cardPayment.hashCode()) * 31 + reference.hashCode()

    override fun toString() = "RefundInfo(id=$id, amount=$amount, cardPayment=$cardPayment, reference=$reference)"

    /**
     * Named CREATOR so Android finds it as the Parcelable creator; a null parcel gives null
     * instead of an exception.
     */
    companion object CREATOR : Parcelable.Creator<RefundInfo> {
        override fun createFromParcel(parcel: Parcel?): RefundInfo? {
            if (parcel == null) return null
            return RefundInfo(parcel)
        }

        override fun newArray(size: Int): Array<RefundInfo?> = arrayOfNulls(size)
    }

    class Builder(
        private val cardPayment: CardPaymentPayload
    ) {
        private var amount: Long? = null
        private var reference: TransactionReference? = null

        fun amount(amount: Long) = apply { this.amount = amount }
        fun reference(reference: TransactionReference) = apply { this.reference = reference }

        /**
         * Each build gets a fresh random UUID, and amount defaults to cardPayment.amount, e.g. a
         * payment of 1500 with no amount call refunds 1500; a missing reference throws
         * IllegalArgumentException.
         */
        fun build() = RefundInfo(UUID.randomUUID(), amount ?: cardPayment.amount, cardPayment, reference ?: throw IllegalArgumentException("Transaction reference must be specified"))
    }
}
