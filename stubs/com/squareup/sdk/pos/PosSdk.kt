// Stands in for the point-of-sale SDK's PosSdk: makes the client that talks to the card-payment app.
package com.squareup.sdk.pos

import android.content.Context

object PosSdk {
    @JvmStatic
    fun createClient(context: Context, clientId: String) = PosClient(context, clientId)
}
