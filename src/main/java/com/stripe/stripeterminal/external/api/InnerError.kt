/*
 * Holds the fields of an API error and makes them Parcelable by hand, while Gson maps the
 * snake_case JSON keys onto the fields through the SerializedName annotations. writeToParcel and
 * the nested Creator must use the same order: six nullable strings, then a flag-prefixed payment
 * intent, then a flag-prefixed enum name. Adding or reordering a field in one of the two without
 * the other misaligns every value read after it.
 */
package com.stripe.stripeterminal.external.api

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.stripe.stripeterminal.external.models.PaymentIntent
import kotlinx.parcelize.parcelableCreator

/**
 * The lint check is suppressed because the CREATOR is supplied by hand in the companion object.
 */
@SuppressLint("ParcelCreator")
data class InnerError(
    private val charge: String?,
    private val code: String?,
    @SerializedName("decline_code")
    private val declineCode: String?,
    @SerializedName("doc_url")
    private val docUrl: String?,
    private val message: String?,
    private val param: String?,
    @SerializedName("payment_intent")
    private val paymentIntent: PaymentIntent?,
    private val type: ApiErrorType?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.charge)
        parcel.writeString(this.code)
        parcel.writeString(this.declineCode)
        parcel.writeString(this.docUrl)
        parcel.writeString(this.message)
        parcel.writeString(this.param)
        // A 1 or 0 int comes before each optional value, so the reader knows whether a payload
        // follows; a null writes only the 0.
        if (this.paymentIntent != null) {
            parcel.writeInt(1)
            this.paymentIntent.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (this.type != null) {
            parcel.writeInt(1)
            // The enum is stored by its name, so a renamed ApiErrorType constant can no longer be
            // read back from a parcel written with the old name.
            parcel.writeString(this.type.name)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<InnerError> {
        override fun createFromParcel(parcel: Parcel): InnerError {
            val charge = parcel.readString()
            val code = parcel.readString()
            val declineCode = parcel.readString()
            val docUrl = parcel.readString()
            val message = parcel.readString()
            val param = parcel.readString()
            // Reads the flag written before the payment intent; any nonzero value means a
            // PaymentIntent payload follows in the parcel.
            val paymentIntent =
                if (parcel.readInt() != 0) parcelableCreator<PaymentIntent>().createFromParcel(parcel) else null
            // valueOf throws IllegalArgumentException when the stored name matches no current
            // ApiErrorType constant.
            val type =
                if (parcel.readInt() != 0) ApiErrorType.valueOf(parcel.readString()!!) else null
            return InnerError(
                charge,
                code,
                declineCode,
                docUrl,
                message,
                param,
                paymentIntent,
                type
            )
        }

        override fun newArray(size: Int): Array<InnerError?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InnerError> = Creator()
    }
}
