/*
 * Carries the outcome of a card payment as one of three Parcelable results, each tagged with a
 * nullable reader connection type string. Completed and Failed write a nested Parcelable and then
 * the connection string, and their creators read them back in that same order. Canceled writes two
 * strings. The parcel has no field names, so the write order and read order in each class must
 * stay identical.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment

import android.os.Parcel
import android.os.Parcelable
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.ui.TorlatroResult

sealed class CardPaymentResult : Parcelable {

    /**
     * The payload is exposed through TorlatroResult.Completed, and readerConnectionType may be
     * null.
     */
    class Completed(override val payload: Transaction.ResultPayload, val readerConnectionType: String?) : CardPaymentResult(), TorlatroResult.Completed<Transaction.ResultPayload> {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(payload, flags)
            parcel.writeString(readerConnectionType)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Completed> {
            // Yields null when the parcel or its payload is missing
            override fun createFromParcel(parcel: Parcel?): Completed? {
                if (parcel != null) {
                    // Passing Transaction's class loader lets the nested ResultPayload class be
                    // resolved while unmarshalling; if it reads as null, no Completed is built.
                    val payload = parcel.readParcelable<Transaction.ResultPayload>(Transaction::class.java.classLoader)
                    if (payload != null) {
                        // readString must come after readParcelable to match the write order
                        // above.
                        return Completed(payload, parcel.readString())
                    }
                }
                return null
            }

            override fun newArray(size: Int): Array<Completed?> = arrayOfNulls(size)
        }
    }

    /**
     * Mirrors Completed, with a CardFailureReason parcelled in place of the payload.
     */
    class Failed(override val reason: CardFailureReason, val readerConnectionType: String?) : CardPaymentResult(), TorlatroResult.Failed {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(reason, flags)
            parcel.writeString(readerConnectionType)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Failed> {
            // Yields null when the parcel or its reason is missing
            override fun createFromParcel(parcel: Parcel?): Failed? {
                if (parcel != null) {
                    // A missing reason makes the creator return null rather than a Failed with no
                    // reason.
                    val reason = parcel.readParcelable<CardFailureReason>(CardFailureReason::class.java.classLoader)
                    if (reason != null) {
                        return Failed(reason, parcel.readString())
                    }
                }
                return null
            }

            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }
    }

    /**
     * transactionId is private and surfaces only through toString and the parcel.
     */
    class Canceled(private val transactionId: String? = null, val readerConnectionType: String?) : CardPaymentResult(), TorlatroResult.Cancelled {

        override fun toString() = "Canceled[$transactionId]"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(transactionId)
            parcel.writeString(readerConnectionType)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Canceled> {
            /**
             * Unlike the other two creators, this one never returns null. A null parcel yields a
             * Canceled with both fields null.
             */
            override fun createFromParcel(parcel: Parcel?): Canceled {
                val transactionId = parcel?.readString()
                val readerConnectionType = parcel?.readString()
                return Canceled(transactionId, readerConnectionType)
            }

            override fun newArray(size: Int): Array<Canceled?> = arrayOfNulls(size)
        }
    }
}
