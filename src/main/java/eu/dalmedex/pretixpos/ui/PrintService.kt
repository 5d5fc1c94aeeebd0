package eu.dalmedex.pretixpos.ui

import android.os.Bundle
import android.os.ResultReceiver

/**
 * The print app's answers as callbacks: the app answers a job through a ResultReceiver with result
 * code 0 on success, anything else on failure, and an optional "message" entry.
 */
object PrintService {
    abstract class PrinterCallback : ResultReceiver(null) {
        abstract fun onMessage(message: String?)
        abstract fun onError(message: String?)
        abstract fun onFinish()

        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            val message = resultData?.getString("message")
            if (resultCode != 0) {
                onError(message ?: "")
                return
            }
            if (message != null) onMessage(message)
            onFinish()
        }
    }
}
