/*
 * Converts the imported Result type into kotlin.Result. A Success puts its value into success, and
 * a Failure puts its error into failure.
 */
package com.torlatro.sdk.extensions

import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.Success

import kotlin.NoWhenBranchMatchedException

internal fun <T: Any, E: Throwable> Result<T, E>.toKotlinResult(): kotlin.Result<T> = when(this) {
    is Success -> kotlin.Result.success(value)
    is Failure -> kotlin.Result.failure(error)
    else -> throw NoWhenBranchMatchedException()
}
