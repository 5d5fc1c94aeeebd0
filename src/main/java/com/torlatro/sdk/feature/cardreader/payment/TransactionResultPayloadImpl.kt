/*
 * Carries the outcome of a card payment as a Parcelable so it can be passed between Android
 * components. writeToParcel writes the fields in a fixed sequence, and CREATOR reads them back in
 * exactly that sequence. It turns -1 back into null for the two nullable numbers. Adding, removing
 * or reordering a field needs the same change on both sides.
 */
package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcel
import android.os.Parcelable

/**
 * Most fields override Transaction.ResultPayload; cardholderVerificationMethod and panHash are
 * declared only here, yet they still travel through the parcel.
 */
class TransactionResultPayloadImpl(
    override val amount: Long,
    override val gratuityAmount: Long?,
    override val cardType: String?,
    override val tsi: String?,
    override val cardPaymentEntryMode: String?,
    val cardholderVerificationMethod: String?,
    override val tvr: String?,
    override val cardIssuingBank: String?,
    override val maskedPan: String?,
    override val applicationName: String?,
    override val applicationIdentifier: String?,
    override val authorizationCode: String?,
    override val installmentAmount: Long,
    override val nrOfInstallments: Int,
    override val mxFiid: String?,
    override val mxCardType: String?,
    @CardPaymentMethodCode val mxPaymentMethodCode: Int?,
    val panHash: String?,
    override val reference: TransactionReference?,
    override val referenceNumber: String?,
    override val transactionId: String?,
) : Transaction.ResultPayload {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no nullable primitive writers, so non-null numbers like amount go in raw
        // while nullable ones use a sentinel: a null gratuity is written as -1 and read back as
        // null, while 250 stays 250.
        dest.writeLong(amount)
        // -1 stands for a missing value in the parcel
        dest.writeLong(gratuityAmount ?: -1)
        dest.writeString(cardType)
        dest.writeString(tsi)
        dest.writeString(cardPaymentEntryMode)
        dest.writeString(cardholderVerificationMethod)
        dest.writeString(tvr)
        dest.writeString(cardIssuingBank)
        dest.writeString(maskedPan)
        dest.writeString(applicationName)
        dest.writeString(applicationIdentifier)
        dest.writeString(authorizationCode)
        dest.writeLong(installmentAmount)
        dest.writeInt(nrOfInstallments)
        dest.writeString(mxFiid)
        dest.writeString(mxCardType)
        // The Int code uses the same sentinel: null becomes -1 here, and the reader's takeIf turns
        // it back into null.
        dest.writeInt(mxPaymentMethodCode ?: -1)
        dest.writeString(panHash)

        // writeParcelable stores the class name with the object, and the reader loads it through
        // Transaction's class loader.
        dest.writeParcelable(reference, flags)
        dest.writeString(referenceNumber)
        dest.writeString(transactionId)
    }

    companion object CREATOR : Parcelable.Creator<TransactionResultPayloadImpl> {
        /**
         * A null source yields a null payload instead of throwing. Every read must follow
         * writeToParcel's order, because Parcel stores no field names and one mismatch shifts all
         * later values.
         */
        override fun createFromParcel(source: Parcel?): TransactionResultPayloadImpl? {
            return source?.let { parcel ->
                TransactionResultPayloadImpl(
                    amount = parcel.readLong(),
                    gratuityAmount = parcel.readLong().takeIf { it != -1L },
                    cardType = parcel.readString(),
                    tsi = parcel.readString(),
                    cardPaymentEntryMode = parcel.readString(),
                    cardholderVerificationMethod = parcel.readString(),
                    tvr = parcel.readString(),
                    cardIssuingBank = parcel.readString(),
                    maskedPan = parcel.readString(),
                    applicationName = parcel.readString(),
                    applicationIdentifier = parcel.readString(),
                    authorizationCode = parcel.readString(),
                    installmentAmount = parcel.readLong(),
                    nrOfInstallments = parcel.readInt(),
                    mxFiid = parcel.readString(),
                    mxCardType = parcel.readString(),
                    mxPaymentMethodCode = parcel.readInt().takeIf { it != -1 },
                    panHash = parcel.readString(),
                    reference = parcel.readParcelable(Transaction::class.java.classLoader),
                    referenceNumber = parcel.readString(),
                    transactionId = parcel.readString(),
                )
            }
        }

        /**
         * Every slot starts as null, as the Parcelable contract expects.
         */
        override fun newArray(size: Int): Array<TransactionResultPayloadImpl?> {
            return arrayOfNulls(size)
        }
    }
}
