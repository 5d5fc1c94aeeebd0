/*
 * Carries a QR code payment's fields, including its raw JSON, across Android Parcel boundaries as
 * a QrcPayment. writeToParcel writes thirteen values in a fixed order. CREATOR rebuilds the object
 * through the private Parcel constructor, which reads them back in that same order.
 */
package com.torlatro.sdk.feature.qrc.model

import android.os.Parcel
import android.os.Parcelable

internal class QrcPaymentImpl(
    internal val rawJSON: String?,
    override val type: String?,
    override val uuid: String,
    val receiverOrganization: String?,
    override val amount: Long,
    override val currency: String?,
    val country: String?,
    val referenceNumber: String?,
    val references: BaseQrcReferences?,
    override val createdAt: String?,
    override val commission: QrcPayment.Commission?,
    override val details: QrcPayment.Details?,
    override val reference: String? = null
) : QrcPayment, Parcelable {

    /**
     * Reads must match writeToParcel one for one; moving or adding a field on only one side shifts
     * every later value. A null uuid in the parcel throws here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(QrcPaymentImpl::class.java.classLoader),
        parcel.readString(),
        parcel.readParcelable(QrcPaymentImpl::class.java.classLoader),
        parcel.readParcelable(QrcPaymentImpl::class.java.classLoader),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rawJSON)
        parcel.writeString(type)
        parcel.writeString(uuid)
        parcel.writeString(receiverOrganization)
        parcel.writeLong(amount)
        parcel.writeString(currency)
        parcel.writeString(country)
        parcel.writeString(referenceNumber)
        parcel.writeParcelable(references, flags)
        parcel.writeString(createdAt)
        parcel.writeParcelable(commission, flags)
        parcel.writeParcelable(details, flags)
        parcel.writeString(reference)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Parcel looks up to
     * unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<QrcPaymentImpl> {
        override fun createFromParcel(parcel: Parcel): QrcPaymentImpl {
            return QrcPaymentImpl(parcel)
        }

        override fun newArray(size: Int): Array<QrcPaymentImpl?> {
            return arrayOfNulls(size)
        }
    }
}
