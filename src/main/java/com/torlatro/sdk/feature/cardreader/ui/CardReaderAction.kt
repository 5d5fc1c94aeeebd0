/*
 * Defines the sealed set of card reader actions, each inheriting the card reader feature ID and
 * each implementing Parcelable by hand. Every writeToParcel writes fields in exactly the order its
 * CREATOR reads them back, so a change to one side must be mirrored on the other. Nullable
 * booleans and longs are preceded by a presence int so the reader knows whether a value follows.
 * The companion helpers narrow a generic completed result to the card-specific result type and
 * throw when the payload has another type.
 */
package com.torlatro.sdk.feature.cardreader.ui

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.TippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentResult
import com.torlatro.sdk.feature.cardreader.ui.refunds.RefundResult
import com.torlatro.sdk.features.ActionUtils
import com.torlatro.sdk.features.Information
import com.torlatro.sdk.ui.TorlatroResult

/**
 * Actions for the CardReaderFeature
 */
sealed class CardReaderAction : CardAction {

    /**
     * Subclasses do not declare their own feature ID; they all take this one from the sealed
     * parent.
     */
    override val featureId = CardReaderFeature.ID

    /**
     * Settings is a singleton object, so parceling only needs to keep the stream position
     * consistent rather than carry any data.
     */
    object Settings : CardReaderAction(), Information, Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Settings> {
            override fun createFromParcel(parcel: Parcel): Settings {
                // Consumes the int written by writeToParcel so reads stay aligned with writes,
                // then returns the existing object instead of a new instance, which keeps identity
                // checks against Settings working after a round trip.
                parcel.readInt()
                return Settings
            }

            override fun newArray(size: Int): Array<Settings?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class Payment(
        override val reference: TransactionReference,
        override val amount: Long,
        override val tippingConfiguration: InternalTippingConfiguration?,
        override val enableInstallments: Boolean,
        val hasAlternatives: Boolean,
    ) : CardReaderAction(), CardAction.CardPayment, com.torlatro.sdk.features.Payment, Parcelable {

        /**
         * Converts the tipping style into a configuration, and always sets hasAlternatives to
         * false. Installments are enabled unless disableInstallments is set.
         */
        @Keep
        constructor(
            reference: TransactionReference,
            amount: Long,
            tippingStyle: TippingStyle,
            disableInstallments: Boolean,
        ) : this(reference, amount, tippingStyle.toTippingConfiguration(), !disableInstallments, false)

        override fun describeContents() = 0

        /**
         * Field order here is reference, amount, tipping configuration, installments flag,
         * alternatives flag; CREATOR reads in the same order. The two booleans are stored as 1 or
         * 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(reference, flags)
            dest.writeLong(amount)
            dest.writeParcelable(tippingConfiguration, flags)
            dest.writeInt(if (enableInstallments) 1 else 0)
            dest.writeInt(if (hasAlternatives) 1 else 0)
        }

        companion object {
            @JvmField
            @Suppress("unused") // used by reflection
            val CREATOR = object : Parcelable.Creator<Payment> {
                // The reference is force-unwrapped, so a parcel carrying a null reference throws
                // NullPointerException, while the tipping configuration may come back null. Any
                // nonzero int reads as true for the two flags.
                override fun createFromParcel(parcel: Parcel) =
                    Payment(
                        parcel.readParcelable(Payment::class.java.classLoader)!!,
                        parcel.readLong(),
                        parcel.readParcelable(Payment::class.java.classLoader),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                    )

                override fun newArray(size: Int) = arrayOfNulls<Payment>(size)
            }
        }
    }

    /**
     * Directly pair a card reader using the given URI.
     */
    data class DirectPair(val uri: Uri) : CardReaderAction(), Information, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The URI is the only field written; CREATOR force-unwraps it on read, so a null URI in
         * the parcel fails with NullPointerException.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(uri, flags)
        }

        companion object {
            @JvmField
            @Suppress("unused") // used by reflection
            val CREATOR = object : Parcelable.Creator<DirectPair> {
                override fun createFromParcel(parcel: Parcel) =
                    DirectPair(parcel.readParcelable(DirectPair::class.java.classLoader)!!)

                override fun newArray(size: Int) = arrayOfNulls<DirectPair?>(size)
            }
        }
    }

    /** Retrieve tipping settings */
    data class TippingSettings(
        val readerModel: ReaderModel,
        val marketUri: String?,
        val showRefundTipToggle: Boolean?
    ) : CardReaderAction(), Information, Parcelable {
        override fun describeContents(): Int = 0
        /**
         * The nullable toggle is written as a tri-state: null writes a single 0, true writes 1
         * then 1, and false writes 1 then 0. The reader checks the first int before deciding
         * whether to read a second one.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(readerModel, flags)
            parcel.writeString(marketUri)

            if (showRefundTipToggle == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (showRefundTipToggle) 1 else 0)
            }
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<TippingSettings> {
                // For the ints 1, 0 the first read is nonzero, so the second int is read and gives
                // false; for a single 0 the value is null and no second int is consumed, keeping
                // later reads aligned.
                override fun createFromParcel(parcel: Parcel) =
                    TippingSettings(
                        parcel.readParcelable(TippingSettings::class.java.classLoader)!!,
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    )

                override fun newArray(size: Int) = arrayOfNulls<TippingSettings>(size)
            }
        }
    }

    /**
     * The amount defaults to ActionUtils.FULL_REFUND and every optional field defaults to null, so
     * a refund can be built from the reference alone.
     */
    data class Refund(
        override val refundReference: TransactionReference,
        override val amount: Long = ActionUtils.FULL_REFUND,
        override val paymentReferenceId: String? = null,
        @Keep val receiptNumber: String? = null,
        @Keep val taxAmount: Long? = null,
    ) : CardReaderAction(), CardAction.CardRefund, com.torlatro.sdk.features.Refund, Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(refundReference, flags)
            dest.writeLong(amount)
            dest.writeString(paymentReferenceId)
            dest.writeString(receiptNumber)
            // The tax amount uses a presence flag: 250 is written as int 1 followed by long 250,
            // while null writes only int 0. CREATOR mirrors this and reads the long only when the
            // flag is nonzero.
            if (taxAmount == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(taxAmount)
            }
        }

        companion object {

            @JvmField
            @Suppress("unused") // used by reflection
            val CREATOR = object : Parcelable.Creator<Refund> {
                // Both strings are read back as nullable, matching the nullable fields, while the
                // refund reference is force-unwrapped and must be present.
                override fun createFromParcel(parcel: Parcel) = Refund(
                    parcel.readParcelable(Refund::class.java.classLoader)!!,
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                )

                override fun newArray(size: Int) = arrayOfNulls<Refund>(size)
            }
        }
    }

    /**
     * Retrieve a transaction by its reference id
     */
    data class Transaction(val referenceId: String) : CardReaderAction(), com.torlatro.sdk.features.Transaction,
        Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The reference id is the only field written; CREATOR force-unwraps it, so it must be
         * non-null in the parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(referenceId)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Transaction> {
                override fun createFromParcel(parcel: Parcel) =
                    Transaction(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Transaction>(size)
            }
        }
    }

    /**
     * Helpers for dealing with results
     */
    companion object {
        /**
         * Uses a safe cast, so a matching payload is returned as the same object with a narrower
         * type, and any other completed result raises IllegalArgumentException instead of a
         * ClassCastException.
         */
        fun fromPaymentResult(completed: TorlatroResult.Completed<*>): CardPaymentResult.Completed {
            return (completed as? CardPaymentResult.Completed)
                ?: throw IllegalArgumentException("Payload is not CardPaymentResult")
        }

        /**
         * Same narrowing as for payments, applied to refund results.
         */
        fun fromRefundResult(completed: TorlatroResult.Completed<*>): RefundResult.Completed {
            return (completed as? RefundResult.Completed)
                ?: throw IllegalArgumentException("Payload is not RefundResult")
        }

        /**
         * Same narrowing again, for results of retrieving a transaction.
         */
        fun fromRetrieveTransactionResult(completed: TorlatroResult.Completed<*>): RetrieveResult.Completed {
            return (completed as? RetrieveResult.Completed)
                ?: throw IllegalArgumentException("Payload is not RetrieveResult")
        }
    }
}
