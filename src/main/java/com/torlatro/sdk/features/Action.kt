package com.torlatro.sdk.features

import android.os.Parcelable

/**
 * A request to one of the SDK's features, passed to the SDK's activity as a parcelable extra.
 * [featureId] names the feature that handles it.
 */
interface Action : Parcelable {
    val featureId: String
}

/** Takes a payment. */
interface Payment : Action

/** Refunds an earlier payment. */
interface Refund : Action

/** Looks up an earlier transaction, without a screen. */
interface Transaction : Action

/** Shows information (e.g. how to activate a payment method). */
interface Information : Action
