package com.zalsavel.android.core.data.result

/**
 * Either a [Success] with a value or a [Failure] with an error.
 */
sealed class Result<out T, out E>
