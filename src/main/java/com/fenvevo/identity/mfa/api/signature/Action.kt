/*
 * Describes an action sent for signing; it can be passed between Android components as a
 * Parcelable, and Gson maps its fields to the JSON keys action_id and params, with params
 * nullable.
 */
package com.fenvevo.identity.mfa.api.signature

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Action (
    @SerializedName("action_id")
    val actionType: String,
    @SerializedName("params")
    val params: Map<String, String>? = null
) : Parcelable
