package com.torlatro.sdk.core.payment

import android.content.Context
import com.torlatro.sdk.core.Module
import lib.android.paypal.com.magnessdk.MagnesSDK

/**
 * The device-data id that goes with a PayPal payment.
 */
interface MagnesModule : Module {
    fun clientMetadataId(): String

    companion object {
        val TYPE = MagnesModule::class.java
    }
}

internal class MagnesModuleImpl(private val sdk: MagnesSDK, private val context: Context) : MagnesModule {
    override fun clientMetadataId(): String = sdk.collectAndSubmit(context).paypalClientMetaDataId
}
