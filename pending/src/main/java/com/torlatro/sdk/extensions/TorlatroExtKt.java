/*
 * Converts the library's own Success or Failure result into a kotlin.Result value, so Kotlin
 * callers can unwrap it with the standard result functions.
 */
package com.torlatro.sdk.extensions;

import com.zalsavel.android.core.data.result.Failure;
import com.zalsavel.android.core.data.result.Result;
import com.zalsavel.android.core.data.result.Success;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;

public abstract class TorlatroExtKt {
    public static final Object toKotlinResult(Result result) {
        if (result instanceof Success) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            return kotlin.Result.constructor_impl(((Success) result).getValue());
        }
        if (result instanceof Failure) {
            kotlin.Result.Companion companion2 = kotlin.Result.Companion;
            // The error is cast to Throwable and wrapped by createFailure, so getOrThrow on the
            // returned value rethrows that same error.
            return kotlin.Result.constructor_impl(ResultKt.createFailure((Throwable) ((Failure) result).getError()));
        }
        // Reached for null or for any Result that is neither a Success nor a Failure.
        throw new NoWhenBranchMatchedException();
    }
}
