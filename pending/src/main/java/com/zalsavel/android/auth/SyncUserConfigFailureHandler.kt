/*
 * Turns a thrown error into a failed Result and hands it to the callback given at construction.
 */
package com.zalsavel.android.auth

import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.asFailure
import com.torlatro.android.entities.UserConfig

class SyncUserConfigFailureHandler(
    private val onResult: (Result<UserConfig, Throwable>) -> Unit
) : (Throwable) -> Unit {
    /**
     * Because the class is a (Throwable) -> Unit, an instance can be passed wherever an error
     * callback function is expected.
     */
    override fun invoke(throwable: Throwable) {
        onResult(asFailure(throwable))
    }
}
