/*
 * Encodes a Wire message and writes its bytes through ProtoContentStore for the given delegate on
 * the supplied coroutine context. It then notifies observers of the delegate's configured URI.
 */
package com.s.ho

import android.content.Context
import com.squareup.wire.Message
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class MessageSender<T : Message<T, *>>(
    private val context: Context,
    private val coroutineContext: CoroutineContext,
    private val delegate: ProtoContentDelegate,
) {
    suspend fun send(
        message: T
    ): Boolean {
        // Any exception from encoding, writing or notifying yields false; observers are notified
        // only after the write has finished.
        return runCatching {
            withContext(coroutineContext) {
                ProtoContentStore.write(delegate, message.encode())
            }
            context.contentResolver.notifyChange(delegate.config.uri, null)
        }.isSuccess
    }
}
