/*
 * Keeps the signature provider currently in use and rebuilds it on request. A reload closes the
 * old provider, builds a new one from app config and opens it. When the new provider is ready, its
 * info is stored back into config. A lock lets only one reload run at a time, while the plain
 * getter and setter do not take the lock.
 */
package eu.dalmedex.pretixpos.ui.hardware

import android.content.Context
import eu.dalmedex.pretixpos.dependencies.posDeps
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider
import eu.dalmedex.pretixpos.fiscal.getProvider
import eu.dalmedex.pretixpos.platform.SignatureProviderHolder
import eu.dalmedex.pretixpos.pos.net.ActionLogger
import io.sentry.Sentry
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.json.JSONObject

/**
 * This class holds the current signature provider configured by the user.
 */
class SignatureProviderHolderImpl(private val ctx: Context) : SignatureProviderHolder {
    private var signatureProvider: AbstractSignatureProvider? = null

    override fun getSignatureProvider(): AbstractSignatureProvider? = signatureProvider

    override fun setSignatureProvider(provider: AbstractSignatureProvider?) {
        signatureProvider = provider
    }

    val actionLogger: ActionLogger = posDeps.actionLogger

    private val lock = ReentrantLock()
    override fun reloadSignatureProvider() {
        // tryLock fails only when another thread holds the lock. A nested call on the same thread
        // re-enters and reloads again.
        if (!lock.tryLock()) {
            // Wait for the reload already in progress to finish instead of starting another one
            lock.withLock { }
            // This is logged after the running reload has finished. The caller then sees the
            // provider that reload produced.
            actionLogger.log("TSE_RELOAD_SKIPPED", mapOf("reason" to "race condition"))
            return
        }
        try {
            actionLogger.log("TSE_RELOAD", emptyMap())
            try {
                signatureProvider?.close()
            } finally {
                // With no provider configured in app config, the holder is left with null.
                signatureProvider = posDeps.appConfig.fiscalSignatureProvider?.let {
                    getProvider(ctx, it)
                }
                signatureProvider?.open()
                // Only a ready provider is asked for info. A failure there is reported to Sentry
                // and not rethrown, so the reload still completes.
                if (signatureProvider?.isReady() == true) {
                    try {
                        val info: JSONObject? = signatureProvider!!.infoForUpload()
                        // A null result keeps the info stored earlier.
                        if (info != null) {
                            posDeps.appConfig.fiscalSignatureProviderInfo = info
                        }
                    } catch (e: Exception) {
                        Sentry.captureException(e)
                        e.printStackTrace()
                    }
                }
            }
        } finally {
            // Released on every path, including exceptions from close or open.
            lock.unlock()
        }
    }
}
