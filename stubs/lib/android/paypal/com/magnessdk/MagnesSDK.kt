// Stand-in for the PayPal device-data SDK (Magnes; no registry serves it): it collects nothing and gives each submission a random client metadata id.
package lib.android.paypal.com.magnessdk

import android.content.Context
import java.util.UUID

class MagnesSettings(val builder: Builder) {
    val context: Context get() = builder.context

    class Builder(val context: Context)
}

class MagnesResult(val paypalClientMetaDataId: String)

class MagnesSDK private constructor() {
    @Volatile
    var settings: MagnesSettings? = null
        private set

    fun setUp(settings: MagnesSettings): MagnesSDK = apply { this.settings = settings }

    fun collectAndSubmit(context: Context): MagnesResult =
        MagnesResult(UUID.randomUUID().toString().replace("-", ""))

    companion object {
        private val instance = MagnesSDK()

        @JvmStatic
        fun getInstance(): MagnesSDK = instance
    }
}
